/*
 * Sends an add-to-points-cart request through the endpoint that bindModel binds and turns the
 * reply into a pass/fail flag. The reply counts as success only when the JSON parses as a BaseBean
 * whose code is 1.
 */
package com.bridatec.buyer.integral.cart;

import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.IBaseView;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

/**
 * 添加到购物车
 */
public class AddMallGoodsToCartPresenter extends BasePresenter {

	private IBaseView iBaseView;

	public AddMallGoodsToCartPresenter(IBaseView iBaseView) {
		super(iBaseView);
		this.iBaseView = iBaseView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("mall/v1/add_mall_cart_detail", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		BaseBean result = GsonUtils.jsonToObject(resposeResult, BaseBean.class);
		boolean rs = false;
		if (result != null && result.getCode() == 1) {
			rs = true;
		}
		// The class name tags the result so that a shared view can tell which request answered.
		iBaseView.onBaseViewResult(getClass().getSimpleName(), rs);
	}

}
