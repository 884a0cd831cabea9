/*
 * Fetches the store list of an area from the "seller/v1/areaid_store_list" endpoint and passes the
 * raw reply text to the view. On error it still calls the view, with null, so the view gets one
 * result call on either outcome.
 */
package com.bridatec.buyer.areastore;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

/**
 * 根据区域id 加载区域内店铺数据
 */
public class HomeAreaIdListPresenter extends BasePresenter {
    private IHomeAreaIdListView iHomeAreaIdListView;

    public HomeAreaIdListPresenter(IHomeAreaIdListView iHomeAreaIdListView) {
        super(iHomeAreaIdListView);
        this.iHomeAreaIdListView = iHomeAreaIdListView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("seller/v1/areaid_store_list", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        iHomeAreaIdListView.showHomeAreaIdListResult(resposeResult);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // The base error handling runs first; the null result then tells the view that the load
        // produced nothing.
        iHomeAreaIdListView.showHomeAreaIdListResult(null);
    }
}
