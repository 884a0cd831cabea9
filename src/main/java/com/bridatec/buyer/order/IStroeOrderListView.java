/*
 * Callback that delivers a fetched order list together with the status it was requested for.
 */
package com.bridatec.buyer.order;

import com.bridatec.buyer.base.mvp.BaseView;
import com.bridatec.buyer.vo.StoreOrderform;

import java.util.List;

public interface IStroeOrderListView extends BaseView {

	void onStoreOrderList(int orderState, List<StoreOrderform> data);

}
