/*
 * Callback through which the delete-address request delivers its raw reply.
 */
package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * 删除地址
 */
public interface IDeleteAddressView extends BaseView {
	void showDeleteAddressResult(String result);
}
