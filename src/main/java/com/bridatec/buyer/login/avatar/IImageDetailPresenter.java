package com.bridatec.buyer.login.avatar;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

/**
 * Presenter for the "mall/v1/accessory" request. The raw response string is passed to the view
 * without parsing.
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
	
}
