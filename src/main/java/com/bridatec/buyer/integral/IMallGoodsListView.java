/*
 * View contract that receives the raw response text for the mall goods list.
 */
package com.bridatec.buyer.integral;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IMallGoodsListView extends BaseView{

	void showMallGoodsListView(String responseResult);
}
