/*
 * Posts an order cancellation and turns the reply into a yes/no result for IOrderOperateView. The
 * reply counts as a success only when it parses to a BaseBean whose code is 1. The class's simple
 * name is passed as the tag so the view can tell which operation reported.
 */
package com.bridatec.buyer.order;

import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

public class CancleOrderPresenter extends BasePresenter {

	private IOrderOperateView iOrderOperateView;
	private int mOrderState;

	public CancleOrderPresenter(IOrderOperateView baseView, int orderState) {
		super(baseView);
		this.iOrderOperateView = baseView;
		mOrderState = orderState;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("order/v1/cancel_no_confirm_store_order", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		BaseBean responseVo = GsonUtils.jsonToObject(resposeResult, BaseBean.class);
		boolean rs = false;
		if (null != responseVo && responseVo.getCode() == 1) {
			rs = true;
		}
		iOrderOperateView.onOrderOperateResult(getClass().getSimpleName(), mOrderState, rs);
	}	

}
