/*
 * Requests a user's profile from "user/v1/user" and passes the raw JSON response, or null after an
 * error, to the IUserInfoView.
 */
package com.bridatec.buyer.login;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class UserInfoPresenter extends BasePresenter {
    private IUserInfoView iUserInfoView;

    public UserInfoPresenter(IUserInfoView iUserInfoView) {
        super(iUserInfoView);
        this.iUserInfoView = iUserInfoView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("user/v1/user", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        // No parsing here; LoginActivity turns the text into a User and checks its type.
        iUserInfoView.handleUserDataResult(resposeResult);
    }

    /**
     * Errors reach the view as a null result, which it shows as a failed log-in.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The base error handling runs before the view receives null.
        super.onError(ex, isOnCallback);
        iUserInfoView.handleUserDataResult(null);
    }
}
