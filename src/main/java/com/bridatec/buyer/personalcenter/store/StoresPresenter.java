/*
 * Fetches the user's store list from "seller/v1/promote_store_list" through a SimpleMode. It hands
 * the raw reply string to the view unparsed. On error it runs the base handling first and then
 * passes null.
 */
package com.bridatec.buyer.personalcenter.store;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class StoresPresenter extends BasePresenter{
    private IStoresView iStoresView;

    public StoresPresenter(IStoresView iView) {
        super(iView);
        iStoresView=iView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("seller/v1/promote_store_list",this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        iStoresView.showStoresListResult(resposeResult);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // A null result tells the view that the request failed.
        iStoresView.showStoresListResult(null);
    }
}
