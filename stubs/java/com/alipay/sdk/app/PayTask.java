// Stands in for the Alipay SDK's PayTask. No payment service can be reached from here: every
// payment ends unpaid, and nothing can make it succeed.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Answers in the SDK's result form, with status 4000: the order was not paid. */
	public String pay(String orderInfo, boolean showLoading) {
		// Returns at once, whereas the Alipay SDK's pay blocks while it talks to its service.
		return "resultStatus={4000};memo={支付宝不可用，订单未支付};result={}";
	}
}
