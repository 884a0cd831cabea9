/*
 * View for the add-to-cart presenter, receiving one boolean result per request on top of the base
 * load callbacks.
 */
package com.bridatec.buyer.cart;

import com.bridatec.buyer.base.mvp.BaseView;

public interface IAddGoodsToCartView extends BaseView{

    void onAddGoodsToCartResult(boolean result);
}
