/*
 * Queries user/v1/sms_interval for how long the user must wait before another code, and passes the
 * reply to getSmsIntervalResult.
 */
package com.bridatec.buyer.register.sms;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class SmsIntervalPresenter extends BasePresenter {

    ISmsIntervalView iSmsIntervalView;
    public SmsIntervalPresenter(ISmsIntervalView iSmsIntervalView) {
        super(iSmsIntervalView);
        this.iSmsIntervalView = iSmsIntervalView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("user/v1/sms_interval", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        iSmsIntervalView.getSmsIntervalResult(resposeResult);
    }

    /**
     * Any error becomes a null result, which RegisterActivity ignores because Gson then yields no
     * bean.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iSmsIntervalView.getSmsIntervalResult(null);
    }
}
