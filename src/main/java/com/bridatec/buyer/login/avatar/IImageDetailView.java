package com.bridatec.buyer.login.avatar;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IImageDetailView extends BaseView {

	/**
	 * Receives the unparsed response body of the accessory request.
	 */
	void showImageDetailResult(String result);
}
