/*
 * Requests the CASH_ALLOWED endpoint through a SimpleMode model bound to this presenter and passes
 * the reply, parsed into a WalletCash, to the view's onCashAllowed. After a request error, the
 * base handling runs first and then the view gets null, so the view receives one callback either
 * way.
 */
package com.bridatec.buyer.cash;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.utils.GsonUtils;

public class CashAllowedPresenter extends BasePresenter {
	private ICashAllowedView iCashAllowedView;

	public CashAllowedPresenter(ICashAllowedView iCashAllowedView) {
		super(iCashAllowedView);
		this.iCashAllowedView = iCashAllowedView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode(Constants.API.CASH_ALLOWED, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String resposeResult) {
        WalletCash cash = GsonUtils.jsonToObject(resposeResult, WalletCash.class);
        iCashAllowedView.onCashAllowed(cash);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		iCashAllowedView.onCashAllowed(null);
	}

}
