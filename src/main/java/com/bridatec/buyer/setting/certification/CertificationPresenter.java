/*
 * Sends the real-name application map to "user/v1/apply_authenticate" through SimpleMode and hands
 * the raw reply to showCertificationResult. On error it runs the base handler first and then
 * passes null, which the activity treats as a failure and uses to dismiss its loading dialog.
 */
package com.bridatec.buyer.setting.certification;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class CertificationPresenter extends BasePresenter {

	private ICertificationView iCertificationView;

	public CertificationPresenter(ICertificationView view){
		super(view);
		iCertificationView = view;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("user/v1/apply_authenticate",this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iCertificationView.showCertificationResult(resposeResult);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		iCertificationView.showCertificationResult(null);
	}
}
