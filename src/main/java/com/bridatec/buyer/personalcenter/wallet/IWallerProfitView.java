/*
 * Callback for the raw reply, which is an empty string after an error.
 */
package com.bridatec.buyer.personalcenter.wallet;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IWallerProfitView extends BaseView {
    void onWalletProfitData(String  data);
}
