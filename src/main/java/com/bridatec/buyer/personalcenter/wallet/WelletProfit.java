/*
 * Carries a user's profit flag and three daily limit amounts as a serializable bean. The three
 * limit getters return a new BigDecimal "0.00" when their field is null, while getUserId and
 * getIsProfit return their fields as stored, null included.
 */
package com.bridatec.buyer.personalcenter.wallet;

import java.io.Serializable;
import java.math.BigDecimal;

public class WelletProfit implements Serializable{

    private Long userId;
    private Boolean isProfit;
    private BigDecimal buyerDayLimit;
    private BigDecimal buyerProfitDayLimit;
    private BigDecimal sellerProfitDayLimit;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Boolean getIsProfit() {
        // May return null, so using it directly in a boolean condition would throw a
        // NullPointerException on unboxing.
        return isProfit;
    }

    public void setIsProfit(Boolean isProfit) {
        this.isProfit = isProfit;
    }

    public BigDecimal getBuyerDayLimit() {
        return buyerDayLimit==null?new BigDecimal("0.00"):buyerDayLimit;
    }

    public void setBuyerDayLimit(BigDecimal buyerDayLimit) {
        this.buyerDayLimit = buyerDayLimit;
    }

    public BigDecimal getBuyerProfitDayLimit() {
        return buyerProfitDayLimit==null?new BigDecimal("0.00"):buyerProfitDayLimit;
    }

    public void setBuyerProfitDayLimit(BigDecimal buyerProfitDayLimit) {
        this.buyerProfitDayLimit = buyerProfitDayLimit;
    }

    public BigDecimal getSellerProfitDayLimit() {
        return sellerProfitDayLimit==null?new BigDecimal("0.00"):sellerProfitDayLimit;
    }

    public void setSellerProfitDayLimit(BigDecimal sellerProfitDayLimit) {
        this.sellerProfitDayLimit = sellerProfitDayLimit;
    }
}
