/*
 * Loads the points-cart contents from the endpoint given in bindModel and passes them to
 * IMallCartListView. The reply is parsed with Gson as a list of MallCartDetail, using a TypeToken
 * so the element type survives generic erasure, and whatever GsonUtils.jsonToList returns goes to
 * the view unchanged.
 */
package com.bridatec.buyer.integral.cart;

import com.google.gson.reflect.TypeToken;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取购物车列表数据
 */
public class MallCartListPresenter extends BasePresenter {

	private IMallCartListView iMallCartListView;

	public MallCartListPresenter(IMallCartListView iMallCartListView) {
		super(iMallCartListView);
		this.iMallCartListView = iMallCartListView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("mall/v1/mall_cart_detail", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		Type type = new TypeToken<List<MallCartDetail>>() {
		}.getType();
		List<MallCartDetail> data = GsonUtils.jsonToList(resposeResult, type);
		iMallCartListView.onMallCartListData(data);
	}

}
