/*
 * Callback through which the registration request hands its raw response text back to the screen,
 * or null when the request failed.
 */
package com.bridatec.buyer.register;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IRegisterView extends BaseView {
    void showResult(String result);
}
