/*
 * Callback for the cash-allowed reply: a parsed WalletCash, or null after a request error.
 */
package com.bridatec.buyer.cash;

import com.bridatec.buyer.base.mvp.BaseView;

public interface ICashAllowedView extends BaseView {
	public void onCashAllowed(WalletCash wallet);
}
