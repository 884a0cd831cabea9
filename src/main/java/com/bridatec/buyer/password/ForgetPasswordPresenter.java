/*
 * Posts the forgotten-password SMS request to user/v1/send_foreget_sms_code through SimpleMode and
 * passes the raw reply string to the ISmsCodeView.
 */
package com.bridatec.buyer.password;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.register.sms.ISmsCodeView;

public class ForgetPasswordPresenter extends BasePresenter{
	ISmsCodeView iSmsCodeView;
	public ForgetPasswordPresenter(ISmsCodeView baseView) {
		super(baseView);
		this.iSmsCodeView = baseView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("user/v1/send_foreget_sms_code", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iSmsCodeView.showSmsCodeResult(resposeResult);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Errors reach the view as a null result, which it treats as a failed send.
		iSmsCodeView.showSmsCodeResult(null);
	}

}
