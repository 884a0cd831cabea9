/*
 * View callback that receives the raw goods-by-class response string.
 */
package com.bridatec.buyer.store.fragment.goods;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IClassIdGoodsListView extends BaseView{
    void  showClassIdGoodsListResult(String result);
}
