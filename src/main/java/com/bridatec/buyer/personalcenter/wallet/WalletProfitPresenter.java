/*
 * Sends a request to "order/v1/check_trade_order_limit_new" and passes the raw reply string
 * straight to the view. On error the base handling runs first, and then the view gets an empty
 * string. Both outcomes are also written to the log.
 */
package com.bridatec.buyer.personalcenter.wallet;

import android.util.Log;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class WalletProfitPresenter extends BasePresenter{
    private IWallerProfitView iWallerProfitView;

    public WalletProfitPresenter(IWallerProfitView iView) {
        super(iView);
        iWallerProfitView=iView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("order/v1/check_trade_order_limit_new",this);
    }
    @Override
    public void onSuccess(String resposeResult) {
        iWallerProfitView.onWalletProfitData(resposeResult);
        Log.e("成功",resposeResult);
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // Failure reaches the view as an empty string, not null.
        iWallerProfitView.onWalletProfitData("");
        Log.e("失败",isOnCallback+"");
    }

}
