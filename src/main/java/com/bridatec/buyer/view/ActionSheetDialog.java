/*
 * Builds a bottom-sheet Dialog in a fixed order. builder inflates the layout and creates the
 * Dialog, the setters and addSheetItem configure it, and show turns the queued SheetItems into
 * TextViews and opens it. Items are only stored until show, which is where their views and click
 * handlers are made.
 */
package com.bridatec.buyer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatec.buyer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that slides up from the bottom of the screen, with a cancel item below them.
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout mContent;
	private List<SheetItem> mItems = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * Must run before setCancelable, setCanceledOnTouchOutside or show, since those use the dialog
	 * and mContent created here.
	 */
	public ActionSheetDialog builder() {
		View view = View.inflate(context, R.layout.view_actionsheet, null);
		// A minimum width of the full screen makes the sheet span edge to edge.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		mContent = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		// Pinned to the bottom-left corner with zero offsets; together with the full width, the
		// sheet sits along the bottom edge.
		dialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialog.getWindow().setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
		mItems.add(new SheetItem(name, color, listener));
		return this;
	}

	public void show() {
		int size = mItems.size();
		for (int i = 0; i < size; i++) {
			final int which = i;
			final SheetItem item = mItems.get(i);
			TextView textView = new TextView(context);
			textView.setText(item.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(context.getResources().getColor(item.color.colorRes));
			// Backgrounds follow position so the group reads as one block. A single item gets the
			// single shape, and with three items the order is top, middle, bottom.
			if (size == 1) {
				textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
			} else if (i == 0) {
				textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
			} else if (i == size - 1) {
				textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
			} else {
				textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
			}
			// Converts 45dp to pixels, rounded: at density 2 that is 90.5, which the cast cuts to
			// 90.
			int height = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
			textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener receives the item's index in the order items were added, then
					// the sheet closes; the cancel item only closes the sheet.
					item.listener.onClick(which);
					dialog.dismiss();
				}
			});
			mContent.addView(textView);
		}
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/**
	 * Each color holds the color resource that show applies to the item's text.
	 */
	public enum SheetItemColor {
		Blue(R.color.actionsheet_blue);

		private final int colorRes;

		SheetItemColor(int colorRes) {
			this.colorRes = colorRes;
		}
	}

	private static class SheetItem {
		String name;
		SheetItemColor color;
		OnSheetItemClickListener listener;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
			this.name = name;
			this.color = color;
			this.listener = listener;
		}
	}
}
