/*
 * Shows short toasts through one shared Toast, cancelling the previous one before each new toast
 * so that messages replace each other rather than queue.
 */
package com.bridatec.buyer.utils;

import android.content.Context;
import android.widget.Toast;

public class ShowToast {

	private static Toast toast = null;

	/**
	 * 显示Toast
	 * @param context
	 * @param content
	 */
	public static void show(final Context context,final String content) {
		// Toasts are built on the UI thread; a call from a thread not named main posts the same
		// work to the main-thread handler.
		if (Thread.currentThread().getName().equals("main")) {
			if (toast == null) {
				toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
			} else {
				toast.cancel();
				toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
			}
			toast.show();
		} else {
			UIUtils.getMainThreadHandler().post(new Runnable() {
				
				@Override
				public void run() {
					if (toast==null) {
						toast =Toast.makeText(context, content, Toast.LENGTH_SHORT);
					}else {
						toast.cancel();
						toast =Toast.makeText(context, content, Toast.LENGTH_SHORT);
					}
					toast.show();
				}
			});
		}
	}
	
	/**
	 * 取消显示
	 */
	public static void cancle() {
		if (toast!=null) {
			toast.cancel();
			// Clearing the field lets the next show create a toast without cancelling anything.
			toast=null;
		}
	}

}
