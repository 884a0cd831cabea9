/*
 * Wraps CustomDialog.Builder to show confirm/cancel dialogs, custom-view dialogs and a loading
 * dialog from one Context. Each create call builds and shows a new dialog and keeps it in the
 * single dialog field, which dialogDismiss, isShowing, show and setCancelable then act on;
 * creating another dialog replaces that reference without dismissing the earlier one. Confirm and
 * cancel listeners are stored on the instance and looked up only when a button is pressed, so they
 * may be set before or after the dialog is created.
 */
package com.bridatec.buyer.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.bridatec.buyer.R;
import com.bridatec.buyer.view.CustomDialog;

public class DialogUtils {

    private OnCancelClickListener onCancelClickListener;
    private OnConfirmListener onConfirmListener;

    private Context context;
    private Resources res;

    private CustomDialog dialog;

    public DialogUtils(Context context) {
        this.context = context;
        // Resources are taken once so the overloads can fill in the default confirm and cancel
        // button labels.
        res = context.getResources();
    }

    /**
     * 只有标题的方法
     */
    public void createDialog(String title) {
        createDialog(res.getString(R.string.confirm),
                res.getString(R.string.cancle), title, null, null);
    }

    /**
     * 具有标题和提示语的方法
     */
    public void createDialog(String title, String message) {
        createDialog(res.getString(R.string.confirm),
                res.getString(R.string.cancle), title, message, null);
    }

    /**
     * Passes null button texts, title and message, leaving their handling to CustomDialog; the
     * shown dialog is returned so the caller can manage it directly.
     */
    public CustomDialog createCustomViewDialog(View contentView) {
        return createDialog(null, null, null, null, contentView);

    }

    public void createCustomView2Dialog(View contentView) {
        createDialog(res.getString(R.string.confirm),
                res.getString(R.string.cancle), null, null, contentView);

    }

    public CustomDialog createDialog(String positiveButtonText,
                                     String negativeButtonText, String title, String message,
                                     View contentView) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setContentView(contentView);
        builder.setPositiveButton(positiveButtonText,
                new DialogInterface.OnClickListener() {
                    // The listener runs before dismiss, so it still sees the dialog open; the
                    // dialog is dismissed whether or not a listener is set.
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirmClick(dialog, which);
                        }
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(negativeButtonText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancelClickListener != null) {
                            onCancelClickListener.onCancelClick();
                        }

                        dialog.dismiss();
                    }
                });

        dialog = builder.create();
        dialog.show();

        return dialog;
    }

    public void createLoadingDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View contentView = View.inflate(context, R.layout.dialog_loading, null);
        builder.setContentView(contentView);
        dialog = builder.create();
        // No buttons are wired here and outside touches are ignored, so closing relies on
        // dialogDismiss or on the back key while the dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void setOnConfirmClickListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    public void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes isShowing return false and show do nothing until another
            // dialog is created.
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Affects only the current dialog; one created later starts with the builder's default.
     */
    public void setCancelable(boolean isClosed) {
        if (dialog != null) {
            dialog.setCancelable(isClosed);
        }
    }

    public interface OnCancelClickListener {
        public void onCancelClick();
    }

    public interface OnConfirmListener {
        public void onConfirmClick(DialogInterface dialog, int which);
    }

}
