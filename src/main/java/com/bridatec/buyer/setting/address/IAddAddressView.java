package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * Receives the raw JSON reply of the add-address request, or null when it fails.
 */
public interface IAddAddressView extends BaseView {
	void showAddAddressResult(String result);
}
