/*
 * Receives the child areas of a second-level area as JSON.
 */
package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IAreaThirdView extends BaseView{
	void refreshThirdArea(String thirdArea);
}
