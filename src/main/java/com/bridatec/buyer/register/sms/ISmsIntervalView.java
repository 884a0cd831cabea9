/*
 * Receives the SMS resend-interval reply text, or null when the request failed.
 */
package com.bridatec.buyer.register.sms;

import com.bridatec.buyer.base.mvp.BaseView;

public interface ISmsIntervalView extends BaseView {
    void getSmsIntervalResult(String result);
}
