/*
 * Posts an add-to-cart request and reports one boolean to its view. The result is true only when
 * the response parses to a BaseBean with code 1. It is false for any other code, a null parse or a
 * request error.
 */
package com.bridatec.buyer.cart;

import com.google.gson.Gson;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class AddGoodsToCartPresenter extends BasePresenter{

    private IAddGoodsToCartView iAddGoodsToCartView;

    public AddGoodsToCartPresenter(IAddGoodsToCartView iAddGoodsToCartView) {
        super(iAddGoodsToCartView);
        // Kept separately because the base class stores the view as BaseView, which lacks
        // onAddGoodsToCartResult.
        this.iAddGoodsToCartView = iAddGoodsToCartView;
    }

    @Override
    public BaseModel bindModel() {
        // A SimpleMode is enough because all response handling lives in this presenter's onSuccess
        // and onError.
        return new SimpleMode("order/v1/add_store_goods_to_cart", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        BaseBean result = new Gson().fromJson(resposeResult, BaseBean.class);
        boolean rs = false;
        if (result != null && result.getCode() == 1) {
            rs = true;
        }
        iAddGoodsToCartView.onAddGoodsToCartResult(rs);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // By now onCallbackError has already called the view's onLoadFail; this adds the false
        // result.
        super.onError(ex, isOnCallback);
        iAddGoodsToCartView.onAddGoodsToCartResult(false);
    }
}
