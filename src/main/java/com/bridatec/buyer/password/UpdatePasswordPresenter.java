/*
 * Posts the new-password request to user/v1/update_password_new through SimpleMode and passes the
 * raw reply string to the IUpdateUserInfoView.
 */
package com.bridatec.buyer.password;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class UpdatePasswordPresenter extends BasePresenter {
	
	IUpdateUserInfoView iUpdateUserInfoView;

	public UpdatePasswordPresenter(IUpdateUserInfoView baseView) {
		super(baseView);
		this.iUpdateUserInfoView = baseView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("user/v1/update_password_new", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iUpdateUserInfoView.updateUserInfoResult(resposeResult);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// A null result makes the view's Gson parse yield null, so no message is shown.
		iUpdateUserInfoView.updateUserInfoResult(null);
	}

}
