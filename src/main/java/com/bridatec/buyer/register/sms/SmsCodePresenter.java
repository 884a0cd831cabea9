/*
 * Asks user/v1/send_sms_code to send a code to the user name in the request map and passes the
 * reply to showSmsCodeResult.
 */
package com.bridatec.buyer.register.sms;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class SmsCodePresenter extends BasePresenter {

    ISmsCodeView iSmsCodeView;
    public SmsCodePresenter(ISmsCodeView iSmsCodeView) {
        super(iSmsCodeView);
        this.iSmsCodeView = iSmsCodeView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("user/v1/send_sms_code", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        iSmsCodeView.showSmsCodeResult(resposeResult);
    }

    /**
     * Errors skip the base handler and reach the view as a null result.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iSmsCodeView.showSmsCodeResult(null);
    }
}
