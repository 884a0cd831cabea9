/*
 * Callback for parsed wallet figures; WalletPresenter passes null on failure.
 */
package com.bridatec.buyer.personalcenter.wallet;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IWalletView extends BaseView {
    void onWalletData(WalletUser data);
}
