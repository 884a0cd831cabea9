/*
 * View callback that receives the raw store class-list response string.
 */
package com.bridatec.buyer.store.fragment.goods;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IQueryGoodsClassView extends BaseView {
    void showQueryGoodsClassResult(String result);
}
