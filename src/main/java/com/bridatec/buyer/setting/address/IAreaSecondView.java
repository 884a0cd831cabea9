/*
 * Receives the child areas of a first-level area as JSON.
 */
package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IAreaSecondView extends BaseView{
	void refreshSecondArea(String secondArea);
}
