package com.bridatec.buyer.personalcenter.store;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IStoresView extends BaseView{
    /**
     * Receives the raw response body, or null when the request fails; StoresActivity parses it
     * into stores itself.
     */
    void showStoresListResult(String result);
}
