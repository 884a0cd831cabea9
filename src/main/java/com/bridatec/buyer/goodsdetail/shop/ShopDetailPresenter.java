/*
 * Requests a store's goods from seller/v1/storeid_seller_goods through SimpleMode and passes the
 * response text unchanged to IShopDetailView. onError is empty, so a failed request never calls
 * back to the view.
 */
package com.bridatec.buyer.goodsdetail.shop;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class ShopDetailPresenter extends BasePresenter{

	IShopDetailView iShopDetailView;
	
	public ShopDetailPresenter(IShopDetailView iShopDetailView) {
		super(iShopDetailView);
		this.iShopDetailView = iShopDetailView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("seller/v1/storeid_seller_goods", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iShopDetailView.showGoodsListResult(resposeResult);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {}

}
