/*
 * Receives the first-level area reply, which SelectAddressActivity parses as JSON.
 */
package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IAreaFirstView extends BaseView {
	void refreshArea(String firstArea);
}
