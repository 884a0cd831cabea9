package com.bridatec.buyer.login;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * View that receives the raw user-info response as JSON, or null when the request fails.
 */
public interface IUserInfoView extends BaseView {
    void handleUserDataResult(String result);
}
