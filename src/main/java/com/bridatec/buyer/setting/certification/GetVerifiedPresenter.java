/*
 * Fetches the user's verification record from "user/v1/user_verified" and parses the reply into
 * UserVerified with GsonUtils. The result goes to IVerifiedView.onVerified, and a request error
 * reaches the same callback with null after the base error handling, so the view handles both
 * cases in one place.
 */
package com.bridatec.buyer.setting.certification;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

public class GetVerifiedPresenter extends BasePresenter {

	private IVerifiedView iVerifiedView;

	public GetVerifiedPresenter(IVerifiedView view){
		super(view);
		iVerifiedView = view;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("user/v1/user_verified",this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		UserVerified data = GsonUtils.jsonToObject(resposeResult, UserVerified.class);
		iVerifiedView.onVerified(data);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		iVerifiedView.onVerified(null);
	}
}
