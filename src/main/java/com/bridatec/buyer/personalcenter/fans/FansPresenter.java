/*
 * Posts to user/v1/user_list through SimpleMode and passes the raw reply to IFansView; the caller
 * puts the promoter id in the map.
 */
package com.bridatec.buyer.personalcenter.fans;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class FansPresenter extends BasePresenter {

	private IFansView iFansView;
	
	public FansPresenter(IFansView baseView) {
		super(baseView);
		this.iFansView = baseView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("user/v1/user_list", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		iFansView.showFansListResult(resposeResult);
	}

	/**
	 * Errors are dropped: the view gets no callback and its list stays unchanged.
	 */
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		
	}

}
