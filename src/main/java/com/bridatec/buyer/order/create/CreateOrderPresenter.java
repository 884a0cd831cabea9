/*
 * Presenter for creating a store order: it binds a SimpleMode for the add_store_order path and
 * hands each successful raw response string to its ICreateOrderView.
 */
package com.bridatec.buyer.order.create;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class CreateOrderPresenter extends BasePresenter {
    private ICreateOrderView iCreateOrderView;
    public CreateOrderPresenter(ICreateOrderView iBaseView) {
        super(iBaseView);
        iCreateOrderView = iBaseView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("order/v1/add_store_order",this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        // The response is passed through unparsed; reading it is left to the view.
        iCreateOrderView.showCreateOrderResult(resposeResult);
    }
}
