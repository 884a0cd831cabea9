/*
 * Requests a store's goods classes from the "seller/v1/seller_goods_class_list" endpoint through a
 * SimpleMode. It hands the raw response string to the IQueryGoodsClassView on success; errors are
 * left to BasePresenter.
 */
package com.bridatec.buyer.store.fragment.goods;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class QueryGoodsClassPresenter extends BasePresenter{
    private IQueryGoodsClassView iQueryGoodsClassView;
    public QueryGoodsClassPresenter(IQueryGoodsClassView baseView) {
        super(baseView);
        iQueryGoodsClassView = baseView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("seller/v1/seller_goods_class_list",this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        iQueryGoodsClassView.showQueryGoodsClassResult(resposeResult);
    }
}
