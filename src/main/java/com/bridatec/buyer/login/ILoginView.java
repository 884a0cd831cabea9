package com.bridatec.buyer.login;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * View that receives the raw login response as JSON, or null when the request fails.
 */
public interface ILoginView extends BaseView {


    /**
     * 登录数据
     */
    void showResult(String result);
}
