/*
 * Loads one page of cash orders from CASH_ORDERFORM, parses the JSON array and hands the list to
 * onCashHistory. A request error hands null instead, which the history screen treats like an empty
 * page, so it stops paging.
 */
package com.bridatec.buyer.cash;

import com.google.gson.reflect.TypeToken;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class CashHistoryPresenter extends BasePresenter {
	private ICashHistoryView iCashHistoryView;

	public CashHistoryPresenter(ICashHistoryView iCashHistoryView) {
		super(iCashHistoryView);
		this.iCashHistoryView = iCashHistoryView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode(Constants.API.CASH_ORDERFORM, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String responseVo) {
        // The anonymous TypeToken subclass keeps the List<CashOrderform> element type at runtime,
        // so Gson builds CashOrderform items instead of generic maps.
        Type type = new TypeToken<List<CashOrderform>>() {
        }.getType();
        List<CashOrderform> data = GsonUtils.jsonToList(responseVo, type);
		iCashHistoryView.onCashHistory(data);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		iCashHistoryView.onCashHistory(null);
	}

}
