/*
 * The Builder collects text, a view and button listeners. create inflates dialog_layout, fills or
 * hides each part, and wires the buttons to the dialog it returns. Nothing is built until create,
 * so the setters can be called in any order, and each create call makes a new dialog from the same
 * stored values.
 */
package com.bridatec.buyer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;

/**
 * A dialog on R.layout.dialog_layout: a title, a message or a custom view, and up to two buttons.
 * Whatever the Builder gets as null stays hidden.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Every setter returns the Builder, so calls can be chained.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * The text and listener are stored together; the button shows only if the text is
         * non-null.
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.dialog_style);
            View layout = View.inflate(context, R.layout.dialog_layout, null);
            // A null title also hides the divider line under it.
            if (title == null) {
                layout.findViewById(R.id.dialog_title).setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_title_line).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            }
            if (message == null) {
                layout.findViewById(R.id.dialog_message).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            }
            // Adding the view does not hide the message; both show if both are set.
            if (contentView != null) {
                ((ViewGroup) layout.findViewById(R.id.content)).addView(contentView);
            }
            // Each button reports back with the dialog and its DialogInterface code,
            // BUTTON_POSITIVE or BUTTON_NEGATIVE.
            initButton(dialog, (TextView) layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            initButton(dialog, (TextView) layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void initButton(final CustomDialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // A null text hides the button and leaves it without a click handler.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button does not dismiss the dialog itself; the listener must call
                    // dismiss on the dialog it receives if the dialog should close.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
