/*
 * Requests the mall order list from "mall/v1/mall_orderform_list". It parses the JSON response
 * into orders and hands them to the view, tagged with the order state given at construction.
 */
package com.bridatec.buyer.integral.order;

import com.google.gson.reflect.TypeToken;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class MallOrderListPresenter extends BasePresenter {

	private IMallOrderListView iMallOrderListView;
	private int orderState;

	public MallOrderListPresenter(IMallOrderListView iMallOrderListView,
			int orderState) {
		super(iMallOrderListView);
		this.iMallOrderListView = iMallOrderListView;
		this.orderState = orderState;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("mall/v1/mall_orderform_list", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		Type type = new TypeToken<List<MallOrderform>>() {
		}.getType();
		// The TypeToken keeps the element type, so Gson builds MallOrderform objects rather than
		// generic maps.
		List<MallOrderform> list = GsonUtils.jsonToList(resposeResult, type);
		iMallOrderListView.onMallOrderList(orderState,list);

	}

}
