/*
 * Binds a SimpleMode model to the user/v1/update_portrait endpoint and hands the raw reply string
 * to the update-user-info view.
 */
package com.bridatec.buyer;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.password.IUpdateUserInfoView;

public class UpdateAvatarPresenter extends BasePresenter {
	IUpdateUserInfoView iUpdateUserInfoView;
	
	public UpdateAvatarPresenter(IUpdateUserInfoView iUpdateUserInfoView) {
		super(iUpdateUserInfoView);
		this.iUpdateUserInfoView = iUpdateUserInfoView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("user/v1/update_portrait",this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iUpdateUserInfoView.updateUserInfoResult(resposeResult);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// The view receives null on every failure, so null is its only signal that the call
		// failed.
		iUpdateUserInfoView.updateUserInfoResult(null);
	}
}
