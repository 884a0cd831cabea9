package com.bridatec.buyer.integral.cart;

import com.bridatec.buyer.base.mvp.BaseView;

import java.util.List;

/**
 * 获取购物车列表数据
 */
public interface IMallCartListView extends BaseView {
	/**
	 * 获取购物车数据
	 * @param datas
	 */
	void onMallCartListData(List<MallCartDetail> datas);
}
