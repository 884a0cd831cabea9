package com.bridatec.buyer.login.avatar;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IImageDetailView extends BaseView {

	/**
	 * Receives the unparsed response body of the accessory request, or null when it fails.
	 */
	void showImageDetailResult(String result);
}
