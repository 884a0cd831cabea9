/*
 * View contract that reports whether a mall payment succeeded, along with a message to show.
 */
package com.bridatec.buyer.integral;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IMallPayView extends BaseView{

	void onMallPayResult(boolean rs, String msg);
}
