/*
 * Presenter that requests the store list from mall/v1/proxy_seller_store through SimpleMode and
 * turns the reply into SellerStore objects for the list view. Errors go through the base handling
 * first and then reach the view as a null list.
 */
package com.bridatec.buyer.proxy;

import com.google.gson.reflect.TypeToken;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ProxyStoreListPresenter extends BasePresenter {

	private IProxyStoreListView iProxyStoreListView;

	public ProxyStoreListPresenter(IProxyStoreListView iView) {
		super(iView);
		this.iProxyStoreListView = iView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("mall/v1/proxy_seller_store", this);
	}

	@Override
	public void onSuccess(String resposeResult) {
		// The anonymous TypeToken subclass keeps the generic element type, which List.class alone
		// cannot express.
		Type type = new TypeToken<List<SellerStore>>() {
		}.getType();
		List<SellerStore> data = GsonUtils.jsonToList(resposeResult, type);
		iProxyStoreListView.onProxyStoreList(data);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		iProxyStoreListView.onProxyStoreList(null);
	}

}
