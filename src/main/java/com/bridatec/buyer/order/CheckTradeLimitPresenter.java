/*
 * Asks the server for the trade order limit and reports a string amount plus a success flag to the
 * generic base view.
 */
package com.bridatec.buyer.order;

import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.IBaseView;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

public class CheckTradeLimitPresenter extends BasePresenter {

	private IBaseView iBaseView;

	public CheckTradeLimitPresenter(IBaseView baseView) {
		super(baseView);
		iBaseView = baseView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("order/v1/check_trade_order_limit_new", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		// Stays "0.00" unless the reply parses with code 1, in which case the bean's result string
		// replaces it. A failed request also reports "0.00" and false.
		String less = "0.00";
		BaseBean result = GsonUtils.jsonToObject(resposeResult, BaseBean.class);
		boolean rs = false;
		if (result != null && result.getCode() == 1) {
			rs = true;
			less = result.getResult();
		}
		iBaseView.onBaseViewResult(less, rs);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		iBaseView.onBaseViewResult("0.00", false);
	}

}
