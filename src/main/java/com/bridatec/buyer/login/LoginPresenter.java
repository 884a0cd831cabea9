/*
 * Posts the login form to "user/v1/login" and hands the raw JSON response to the ILoginView
 * without parsing it.
 */
package com.bridatec.buyer.login;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class LoginPresenter extends BasePresenter {
    private ILoginView iLoginView;

    public LoginPresenter(ILoginView iLoginView) {
        super(iLoginView);
        this.iLoginView = iLoginView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("user/v1/login", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        // Passed unparsed; LoginActivity reads the code from it.
        iLoginView.showResult(resposeResult);
    }

    /**
     * Errors reach the view as a null result, which it shows as a failed log-in.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The base error handling runs first, then the view is called with null.
        super.onError(ex, isOnCallback);
        iLoginView.showResult(null);
    }
}
