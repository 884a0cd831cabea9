package com.bridatec.buyer.login.avatar;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

/**
 * Presenter for the "mall/v1/accessory" request. The raw response string is passed to the view
 * without parsing, and null when the request fails.
 */
public class IImageDetailPresenter extends BasePresenter {

	private IImageDetailView iImageDetailView;

	public IImageDetailPresenter(IImageDetailView baseView) {
		super(baseView);
		this.iImageDetailView = baseView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("mall/v1/accessory", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iImageDetailView.showImageDetailResult(resposeResult);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		// A failed lookup reaches the view as null.
		iImageDetailView.showImageDetailResult(null);
	}
	
}
