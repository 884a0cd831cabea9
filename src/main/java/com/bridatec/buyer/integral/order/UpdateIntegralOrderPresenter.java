/*
 * Sends an order update to "mall/v1/update_mall_order_form". It then tells the IOrderOperateView
 * whether the server accepted it, along with this class's simple name and the order state given at
 * construction.
 */
package com.bridatec.buyer.integral.order;

import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.order.IOrderOperateView;
import com.bridatec.buyer.utils.GsonUtils;

public class UpdateIntegralOrderPresenter extends BasePresenter {
    private IOrderOperateView iOrderOperateView;
    private int mOrderState;

    public UpdateIntegralOrderPresenter(IOrderOperateView iOrderOperateView, int orderState) {
        super(iOrderOperateView);
        this.iOrderOperateView = iOrderOperateView;
        this.mOrderState = orderState;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("mall/v1/update_mall_order_form", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        BaseBean responseVo = GsonUtils.jsonToObject(resposeResult, BaseBean.class);
        boolean rs = false;
        // Success means a parsed body whose code is 1; an unparsable body or any other code
        // reports false.
        if (responseVo != null && responseVo.getCode().intValue() == 1) {
            rs =  true;
        }
        // The simple name tells the view which presenter the result came from.
        iOrderOperateView.onOrderOperateResult(getClass().getSimpleName(), mOrderState, rs);
    }

}
