/*
 * Pays for points-mall orders through the bound endpoint and reports a success flag plus a message
 * to IMallPayView.
 */
package com.bridatec.buyer.integral.order;

import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.integral.IMallPayView;
import com.bridatec.buyer.utils.GsonUtils;

/**
 * 支付
 */
public class AddMallPayOrderPresenter extends BasePresenter {

	private IMallPayView iMallPayView;

	public AddMallPayOrderPresenter(IMallPayView iMallPayView) {
		super(iMallPayView);
		this.iMallPayView = iMallPayView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("mall/v1/add_mall_pay_orderform", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		BaseBean result = GsonUtils.jsonToObject(resposeResult, BaseBean.class);
		boolean rs = false;
		// This default covers a reply that cannot be parsed. A parsed reply with code 1 gives the
		// success text, and any other code shows the server's own result text.
		String msg = "支付失败";
		if (result != null) {
			if (result.getCode() == 1) {
				rs = true;
				msg = "支付成功";
			} else {
				msg = result.getResult();
			}
		}

		iMallPayView.onMallPayResult(rs, msg);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		// Errors reuse the default failure text, so the view gets a message on every path.
		iMallPayView.onMallPayResult(false, "支付失败");
	}

}
