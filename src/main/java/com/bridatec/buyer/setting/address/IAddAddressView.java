package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * Receives the raw JSON reply of the add-address request.
 */
public interface IAddAddressView extends BaseView {
	void showAddAddressResult(String result);
}
