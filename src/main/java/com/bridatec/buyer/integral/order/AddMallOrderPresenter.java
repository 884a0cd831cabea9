/*
 * Places a points-mall order through the bound endpoint and tells IAddMallOrderView whether it
 * succeeded and which order ids came back.
 */
package com.bridatec.buyer.integral.order;

import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

/**
 * 下单
 */
public class AddMallOrderPresenter extends BasePresenter {

	private IAddMallOrderView iAddMallOrderView;

	public AddMallOrderPresenter(IAddMallOrderView iAddMallOrderView) {
		super(iAddMallOrderView);
		this.iAddMallOrderView = iAddMallOrderView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("mall/v1/add_mall_orderform", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		BaseBean result = GsonUtils.jsonToObject(resposeResult, BaseBean.class);
		boolean rs = false;
		String[] orderId = null;
		if (result != null && result.getCode() == 1) {
			rs = true;
			// The result text is a comma-separated id list, so "12,13" becomes {"12","13"}; on
			// failure the ids stay null.
			orderId = result.getResult().split(",");
		}
		iAddMallOrderView.onAddMallOrderResult(rs, orderId);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		// A network error reaches the view in the same form as a rejected order: false and no ids.
		iAddMallOrderView.onAddMallOrderResult(false, null);
	}

}
