/*
 * View contract that receives the raw JSON reply of a shop search, or null.
 */
package com.bridatec.buyer.search.shop;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IShopsListView extends BaseView{
	void showShopsListResult(String result);
}
