/*
 * Callbacks a cart screen gets when its total or its all-checked state changes.
 */
package com.bridatec.buyer.interfaces;

import java.math.BigDecimal;

public interface BaseShopCartListener {

    void changeTotalPrice(BigDecimal total);
    void checkBoxStateChange(boolean isAllChecked);
}
