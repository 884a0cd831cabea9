/*
 * Loads the home page store categories through a SimpleMode bound to index_store_class_list and
 * hands the raw reply text to the view. On failure the view gets an empty string instead, so it
 * still runs its usual path, with no categories.
 */
package com.bridatec.buyer.fragment.home.classify;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

/**
 * 加载首页的店铺分类
 */
public class HomeClassifyPresenter extends BasePresenter {
	/**
	 * Kept with its own type so the callbacks can call showHomeClassifyResult.
	 */
	private IHomeClassifyView iHomeClassifyView;

	public HomeClassifyPresenter(IHomeClassifyView iHomeClassifyView) {
		super(iHomeClassifyView);
		this.iHomeClassifyView = iHomeClassifyView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("seller/v1/index_store_class_list", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iHomeClassifyView.showHomeClassifyResult(resposeResult);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// The view still starts the location when no classes came.
		iHomeClassifyView.showHomeClassifyResult("");
	}
}
