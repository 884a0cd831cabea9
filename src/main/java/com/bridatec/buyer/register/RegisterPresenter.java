/*
 * Sends the register form to the user/v1/register endpoint through SimpleMode and passes the
 * reply, or null on failure, to the view's showResult.
 */
package com.bridatec.buyer.register;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class RegisterPresenter extends BasePresenter {

    /**
     * Kept with its own type so the callbacks can call showResult.
     */
    IRegisterView iRegisterView;
    public RegisterPresenter(IRegisterView iRegisterView) {
        super(iRegisterView);
        this.iRegisterView = iRegisterView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("user/v1/register", this);
    }



    @Override
    public void onSuccess(String resposeResult) {
        iRegisterView.showResult(resposeResult);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The base error handler runs first, then the view is told.
        super.onError(ex, isOnCallback);
        // A null result is the failure signal; the view closes its loading dialog and says so.
        iRegisterView.showResult(null);
    }
}
