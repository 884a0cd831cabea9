package com.bridatec.buyer.integral.order;

import com.bridatec.buyer.base.mvp.BaseView;

import java.util.List;

/**
 * 获取订单列表
 */
public interface IMallOrderListView extends BaseView {

	/**
	 * 获取订单列表
	 * @param orderState
	 * @param datas
	 */
	void onMallOrderList(int orderState, List<MallOrderform> datas);

}
