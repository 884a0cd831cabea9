/*
 * Callback receiving one page of stores from the presenter, or null after a failed request.
 */
package com.bridatec.buyer.proxy;

import com.bridatec.buyer.base.mvp.BaseView;
import com.bridatec.buyer.search.SellerStore;

import java.util.List;

public interface IProxyStoreListView extends BaseView {
	public void onProxyStoreList(List<SellerStore> data);
}
