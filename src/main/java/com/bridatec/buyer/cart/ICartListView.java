/*
 * View that receives the parsed cart item list from ShopCartListPresenter, alongside the base load
 * callbacks.
 */
package com.bridatec.buyer.cart;

import com.bridatec.buyer.base.mvp.BaseView;

import java.util.List;

public interface ICartListView extends BaseView {

    void onCartList(List<StoreCartDetail> result);
}
