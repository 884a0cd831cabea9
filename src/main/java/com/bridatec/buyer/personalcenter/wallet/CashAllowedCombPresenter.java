/*
 * Requests the amounts the user may withdraw from "mall/v1/cash_allowed_comb". A reply is parsed
 * into WalletCashCombination before it reaches the view. On error the base handling runs and the
 * view gets null, so onComb runs on either outcome.
 */
package com.bridatec.buyer.personalcenter.wallet;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

public class CashAllowedCombPresenter extends BasePresenter {
	private ICashAllowedCombView iCashAllowedCombView;

	public CashAllowedCombPresenter(ICashAllowedCombView iView) {
		super(iView);
		iCashAllowedCombView = iView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("mall/v1/cash_allowed_comb", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		WalletCashCombination cashCombination = GsonUtils.jsonToObject(resposeResult, WalletCashCombination.class);
		iCashAllowedCombView.onComb(cashCombination);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		iCashAllowedCombView.onComb(null);
	}
}
