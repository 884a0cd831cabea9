/*
 * Receives category replies; an empty string means the request failed.
 */
package com.bridatec.buyer.fragment.home.classify;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * 首页店铺分类 接口
 */
public interface IHomeClassifyView extends BaseView {

	void showHomeClassifyResult(String result);
}
