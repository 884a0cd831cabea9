/*
 * View callback that receives the order-creation response as a raw string.
 */
package com.bridatec.buyer.order.create;

import com.bridatec.buyer.base.mvp.BaseView;

public interface ICreateOrderView extends BaseView {
    void showCreateOrderResult(String resposeResult);
}
