/*
 * Presenter that binds a SimpleMode for the add_store_pay_order path and forwards each successful
 * raw response to its IOrderPayView, which here is OrderPayActivity.
 */
package com.bridatec.buyer.order.pay;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class OrderPayPresenter extends BasePresenter {
    private IOrderPayView iOrderPayView;
    public OrderPayPresenter(IOrderPayView iBaseView) {
        super(iBaseView);
        iOrderPayView = iBaseView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("order/v1/add_store_pay_order",this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        // The view chooses the next payment step from this string.
        iOrderPayView.showOrderPayResult(resposeResult);
    }
}
