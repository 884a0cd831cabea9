/*
 * Sends a points-cart item deletion through the bound endpoint. The reply counts as success only
 * if it parses as a BaseBean with code 1, so any other reply reports false, including JSON that
 * cannot be parsed.
 */
package com.bridatec.buyer.integral.cart;

import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.IBaseView;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

/**
 * 删除购物车列表商品
 */
public class DeleteMallCartGoods extends BasePresenter {

	private IBaseView iBaseView;

	public DeleteMallCartGoods(IBaseView iBaseView) {
		super(iBaseView);
		this.iBaseView = iBaseView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("mall/v1/del_mall_cart_detail", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		BaseBean result = GsonUtils.jsonToObject(resposeResult, BaseBean.class);
		boolean rs = false;
		if (result != null && result.getCode() == 1) {
			rs = true;
		}
		// The class name tags the result so the view can tell it apart from the add-to-cart
		// presenter's result, which arrives through the same callback.
		iBaseView.onBaseViewResult(getClass().getSimpleName(), rs);
	}

}
