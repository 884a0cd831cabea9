/*
 * View contract that receives the raw JSON reply of a goods search, or null.
 */
package com.bridatec.buyer.search.good;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IGoodsListView extends BaseView{
	void showGoodsListResult(String result);
}
