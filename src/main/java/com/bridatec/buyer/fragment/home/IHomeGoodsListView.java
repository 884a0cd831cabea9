/*
 * Receives nearby-store replies: rs is true with the response text, or false with an empty string
 * after a failure.
 */
package com.bridatec.buyer.fragment.home;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * 附近店铺列表 接口
 */
public interface IHomeGoodsListView extends BaseView {

	void showHomeGoodsListResult(boolean rs, String result);
}
