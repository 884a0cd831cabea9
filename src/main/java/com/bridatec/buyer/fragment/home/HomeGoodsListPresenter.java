/*
 * Presenter for the nearby-store list. Its model is a SimpleMode bound to the
 * location_seller_store endpoint, and each reply or failure reaches the view as a success flag
 * plus the raw response text.
 */
package com.bridatec.buyer.fragment.home;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

/**
 * 根据经纬度加载附近店铺(分页)
 */
public class HomeGoodsListPresenter extends BasePresenter {
	/**
	 * Kept with its own type so the callbacks can reach showHomeGoodsListResult, which the
	 * BaseView handed to super does not offer.
	 */
	private IHomeGoodsListView iHomeGoodsListView;

	public HomeGoodsListPresenter(IHomeGoodsListView iHomeGoodsListView) {
		super(iHomeGoodsListView);
		this.iHomeGoodsListView = iHomeGoodsListView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("location/v1/location_seller_store", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iHomeGoodsListView.showHomeGoodsListResult(true, resposeResult);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// BaseFragment hears no failure, so the view is told here to stop its indicator.
		iHomeGoodsListView.showHomeGoodsListResult(false, "");
	}
}
