/*
 * Connects the shop search view to the "search/v1/search_seller_store" endpoint and passes every
 * reply, success or failure, on to showShopsListResult.
 */
package com.bridatec.buyer.search.shop;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class ShopsListPresenter extends BasePresenter {
	IShopsListView iShopsListView;

	public ShopsListPresenter(IShopsListView iShopsListView) {
		super(iShopsListView);
		this.iShopsListView = iShopsListView;
	}

	@Override
	public BaseModel bindModel() {
		// Replies for this path come back through this presenter to onSuccess or onError below.
		return new SimpleMode("search/v1/search_seller_store", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iShopsListView.showShopsListResult(resposeResult);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// A failure reaches the view as null, which it treats like an empty page.
		iShopsListView.showShopsListResult(null);
	}

}
