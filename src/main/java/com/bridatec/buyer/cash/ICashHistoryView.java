/*
 * Callback for one page of cash orders, or null after a request error.
 */
package com.bridatec.buyer.cash;

import com.bridatec.buyer.base.mvp.BaseView;

import java.util.List;

public interface ICashHistoryView extends BaseView {
	public void onCashHistory(List<CashOrderform> data);
}
