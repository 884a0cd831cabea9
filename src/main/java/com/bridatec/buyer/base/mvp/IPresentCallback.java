/*
 * Two result callbacks a model uses to hand a request outcome back to its presenter.
 */
package com.bridatec.buyer.base.mvp;

public interface IPresentCallback {

    void onCallbackSuccess(String result);

    void onCallbackError(Throwable ex, boolean isOnCallback);

}
