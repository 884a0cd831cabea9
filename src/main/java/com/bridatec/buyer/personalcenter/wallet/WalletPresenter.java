package com.bridatec.buyer.personalcenter.wallet;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

public class WalletPresenter extends BasePresenter{
    private IWalletView iWalletView;

    public WalletPresenter(IWalletView iView) {
        super(iView);
        iWalletView=iView;
    }

    @Override
    public BaseModel bindModel() {
        // The user id arrives as the second load argument rather than in a request map.
        return new SimpleMode("mall/v1/wallet_user",this);
    }

    @Override
    public void onSuccess(String resposeResult) {
       // The view receives the parsed result even when it is null; WalletActivity keeps its
       // figures for null and says the lookup failed.
       WalletUser walletUser= GsonUtils.jsonToObject(resposeResult,WalletUser.class);
        iWalletView.onWalletData(walletUser);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // A failed request reaches the view as null, like an unreadable reply.
        iWalletView.onWalletData(null);
    }


}
