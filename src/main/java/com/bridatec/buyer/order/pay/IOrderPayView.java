/*
 * View callback that receives the payment-order response from OrderPayPresenter as a raw string.
 */
package com.bridatec.buyer.order.pay;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IOrderPayView extends BaseView{
     void showOrderPayResult(String resposeResult);
}
