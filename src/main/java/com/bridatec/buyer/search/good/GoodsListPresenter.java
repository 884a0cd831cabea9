/*
 * Connects the goods search view to the "search/v1/search_seller_goods" endpoint through a
 * SimpleMode model and hands every reply, success or failure, to showGoodsListResult.
 */
package com.bridatec.buyer.search.good;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class GoodsListPresenter extends BasePresenter {
	IGoodsListView iGoodsListView;

	public GoodsListPresenter(IGoodsListView iGoodsListView) {
		super(iGoodsListView);
		this.iGoodsListView = iGoodsListView;
	}

	@Override
	public BaseModel bindModel() {
		// The endpoint path and this presenter go to SimpleMode, and replies arrive in onSuccess
		// or onError below.
		return new SimpleMode("search/v1/search_seller_goods", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iGoodsListView.showGoodsListResult(resposeResult);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// A failure reaches the view as null, which it treats like an empty page.
		iGoodsListView.showGoodsListResult(null);
	}

}
