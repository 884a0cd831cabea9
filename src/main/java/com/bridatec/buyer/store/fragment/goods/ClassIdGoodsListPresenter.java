/*
 * Requests the goods of one store class from the "seller/v1/store_classid_seller_goods" endpoint
 * through a SimpleMode. It hands the raw response string to the IClassIdGoodsListView, and it
 * hands the view an empty string when the request fails.
 */
package com.bridatec.buyer.store.fragment.goods;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class ClassIdGoodsListPresenter extends BasePresenter {
    private IClassIdGoodsListView iClassIdGoodsListView;
    public ClassIdGoodsListPresenter(IClassIdGoodsListView iClassIdGoodsListView) {
        super(iClassIdGoodsListView);
        this.iClassIdGoodsListView = iClassIdGoodsListView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("seller/v1/store_classid_seller_goods",this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        iClassIdGoodsListView.showClassIdGoodsListResult(resposeResult);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // Gson parses "" to null, so the fragment takes its empty-list path: it stops the refresh
        // indicator, clears its loading flag and shows the no-more view.
        iClassIdGoodsListView.showClassIdGoodsListResult("");
    }
}
