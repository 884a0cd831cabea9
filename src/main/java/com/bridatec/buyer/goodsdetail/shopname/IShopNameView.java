/*
 * View contract that receives the raw store response text from ShopNamePresenter.
 */
package com.bridatec.buyer.goodsdetail.shopname;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IShopNameView extends BaseView{

	void showShopNameResult(String responseResult);
}
