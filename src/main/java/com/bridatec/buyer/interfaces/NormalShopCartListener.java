/*
 * The shared cart callbacks, plus delivery of the checked StoreCartDetail items in the store cart.
 */
package com.bridatec.buyer.interfaces;

import com.bridatec.buyer.cart.StoreCartDetail;

import java.util.List;

public interface NormalShopCartListener extends BaseShopCartListener {

    void showNormalCheckedGoodsList(List<StoreCartDetail> checkedGoodsList);
}
