/*
 * Callback through which order operation presenters report success, tagged with their class name.
 */
package com.bridatec.buyer.order;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IOrderOperateView extends BaseView {

	void onOrderOperateResult(String tag, int orderState, boolean rs);

}
