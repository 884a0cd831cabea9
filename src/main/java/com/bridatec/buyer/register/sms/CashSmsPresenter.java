/*
 * Requests a cash SMS code from user/v1/send_cash_sms_code and hands the reply to an ISmsCodeView,
 * the same callback the registration SMS request uses.
 */
package com.bridatec.buyer.register.sms;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

// 获取现金验证码
public class CashSmsPresenter extends BasePresenter {

    ISmsCodeView iSmsCodeView;
    public CashSmsPresenter(ISmsCodeView iSmsCodeView) {
        super(iSmsCodeView);
        this.iSmsCodeView = iSmsCodeView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("user/v1/send_cash_sms_code", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        iSmsCodeView.showSmsCodeResult(resposeResult);
    }

    /**
     * Failure is reported only as a null result; the base error handler is not called.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iSmsCodeView.showSmsCodeResult(null);
    }
}
