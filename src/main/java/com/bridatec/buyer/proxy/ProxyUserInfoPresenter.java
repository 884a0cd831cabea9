/*
 * Requests the agent summary from mall/v1/proxy_info and hands the view a ProxyInfo parsed by
 * Gson, or null after the base error handling.
 */
package com.bridatec.buyer.proxy;

import com.google.gson.Gson;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class ProxyUserInfoPresenter extends BasePresenter {

	private IProxyUserInfoView iProxyUserInfoView;

	public ProxyUserInfoPresenter(IProxyUserInfoView iView) {
		super(iView);
		this.iProxyUserInfoView = iView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("mall/v1/proxy_info", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		// Gson returns null for an empty body, and the screen reports that case as having no agent
		// info.
		iProxyUserInfoView.onProxyUserInfo(new Gson().fromJson(resposeResult, ProxyInfo.class));
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		iProxyUserInfoView.onProxyUserInfo(null);
	}

}
