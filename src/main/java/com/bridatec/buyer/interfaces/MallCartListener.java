/*
 * The shared cart callbacks, plus delivery of the checked MallCartDetail items in the mall cart.
 */
package com.bridatec.buyer.interfaces;

import com.bridatec.buyer.integral.cart.MallCartDetail;

import java.util.List;

public interface MallCartListener  extends BaseShopCartListener{

    void showMallCheckedGoodsList(List<MallCartDetail> checkedGoodsList);

}
