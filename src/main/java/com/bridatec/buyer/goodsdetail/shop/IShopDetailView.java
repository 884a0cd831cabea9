/*
 * View contract through which the shop goods presenter hands back the raw response text.
 */
package com.bridatec.buyer.goodsdetail.shop;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IShopDetailView extends BaseView{

	void showGoodsListResult(String responseResult);
}
