/*
 * Receives the raw fans-list reply, parsed by callers as a JSON array of User.
 */
package com.bridatec.buyer.personalcenter.fans;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IFansView extends BaseView {

	void showFansListResult(String result);

}
