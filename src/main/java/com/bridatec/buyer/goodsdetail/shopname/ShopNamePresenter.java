/*
 * Requests store data from seller/v1/store through SimpleMode and forwards the response text
 * unchanged to IShopNameView on success. The error callback is empty, so a failed request produces
 * no view callback.
 */
package com.bridatec.buyer.goodsdetail.shopname;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class ShopNamePresenter extends BasePresenter {

	IShopNameView iShopNameView;
	
	public ShopNamePresenter(IShopNameView iShopNameView) {
		super(iShopNameView);
		this.iShopNameView = iShopNameView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("seller/v1/store", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iShopNameView.showShopNameResult(resposeResult);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		
	}

}
