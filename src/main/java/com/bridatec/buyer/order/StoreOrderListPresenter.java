/*
 * Loads the store order list for one order state: bindModel ties this presenter to a SimpleMode on
 * "order/v1/store_order_list". onSuccess parses the JSON response into StoreOrderform objects and
 * passes them, tagged with that state, to the view.
 */
package com.bridatec.buyer.order;

import com.google.gson.reflect.TypeToken;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;
import com.bridatec.buyer.vo.StoreOrderform;

import java.lang.reflect.Type;
import java.util.List;

// 门店订单列表
public class StoreOrderListPresenter extends BasePresenter {

	private int orderState;// 订单状态
	private IStroeOrderListView iStroeOrderListView;

	public StoreOrderListPresenter(int orderState, IStroeOrderListView iView) {
		super(iView);
		this.orderState = orderState;
		iStroeOrderListView = iView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("order/v1/store_order_list", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		// The anonymous TypeToken subclass keeps the generic List<StoreOrderform> type that Gson
		// needs, which a plain class literal would lose.
		Type type = new TypeToken<List<StoreOrderform>>() {
		}.getType();
		List<StoreOrderform> list = GsonUtils.jsonToList(resposeResult, type);
		iStroeOrderListView.onStoreOrderList(orderState, list);
	}

}
