// Stands in for UnionPay's payment plugin (UPPayAssistEx). No payment service can be reached from
// here: the plugin answers the paying activity's onActivityResult with "pay_result" = "fail", and
// nothing can make it succeed.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
	private static final int REQUEST_CODE = 10;

	/** The answer reaches the activity's onActivityResult on the main thread, as the plugin's would. */
	public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				data.putExtra("pay_result", "fail");
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return 0;
	}

	/** The stand-in plugin is always there. */
	public static boolean checkInstalled(Context context) {
		// Always true here; UnionPay's call reports whether its plugin app is installed.
		return true;
	}

	public static void installUPPayPlugin(Context context) {
	}
}
