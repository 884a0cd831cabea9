/*
 * Receives the order outcome; orders holds the returned ids, or null when the order failed.
 */
package com.bridatec.buyer.integral.order;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * 下单结果
 */
public interface IAddMallOrderView extends BaseView {

	void onAddMallOrderResult(boolean success, String[] orders);

}
