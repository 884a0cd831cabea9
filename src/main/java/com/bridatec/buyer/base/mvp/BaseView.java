/*
 * Callbacks a presenter makes on its view when a load starts, fails or succeeds.
 */
package com.bridatec.buyer.base.mvp;

public interface BaseView {

    void onLoadStart(boolean show);

    void onLoadFail(Throwable ex, boolean isOnCallback);

    void onLoadSuccess();

}
