/*
 * Callback through which the address-list request delivers its raw reply.
 */
package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * 获取地址列表
 */
public interface IAddressListView extends BaseView {
	void showAddressListResult(String result);
}
