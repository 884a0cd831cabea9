/*
 * Callback receiving the parsed agent summary, or null after a failed request.
 */
package com.bridatec.buyer.proxy;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IProxyUserInfoView extends BaseView {
	public void onProxyUserInfo(ProxyInfo data);
}
