/*
 * Callback for the withdrawable-amount breakdown, which is null after a failed request.
 */
package com.bridatec.buyer.personalcenter.wallet;

import com.bridatec.buyer.base.mvp.BaseView;

public interface ICashAllowedCombView extends BaseView {
	void onComb(WalletCashCombination cashCombination);
}
