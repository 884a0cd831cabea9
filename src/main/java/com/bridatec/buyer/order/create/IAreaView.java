/*
 * View callback that receives an area-detail response as a raw string.
 */
package com.bridatec.buyer.order.create;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IAreaView extends BaseView{
    void showAreaDetailResult(String resposeResult);
}
