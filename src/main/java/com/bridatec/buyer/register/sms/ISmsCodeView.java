/*
 * Receives the SMS code reply text, or null when the request failed.
 */
package com.bridatec.buyer.register.sms;

import com.bridatec.buyer.base.mvp.BaseView;

public interface ISmsCodeView extends BaseView{

    void showSmsCodeResult(String result);
}
