/*
 * Holds one user's wallet figures as a serializable bean: a user id, a share date, an integer
 * point count, an update stamp and twelve BigDecimal amounts. Each getter except getUserId and
 * getShareDate turns a null field into zero, so callers can show or add these values without null
 * checks. The setters store whatever they are given, null included, so the default lives in the
 * getters and not in the fields.
 */
package com.bridatec.buyer.personalcenter.wallet;

import java.io.Serializable;
import java.math.BigDecimal;

public class WalletUser implements Serializable {

    /**
     * Returned as stored, so it is null until setUserId is called with a value.
     */
    private Long userId;
    private BigDecimal remainFee;//用户余额
    private BigDecimal sharePointFee;//全部积分的金额
    private BigDecimal tomorrowSharePointFee;//明日可获得积分
    private BigDecimal yesterdaySharePointFee;//昨日获得积分
    private Long shareDate;

    private BigDecimal advanceFee;//预备明天提成
    private Integer waitPoint;//等待点数
    private Long lastUpdateStamp;//上次更新时间
    private BigDecimal paybackFee;//代理商可提现金额

    private BigDecimal mallFee;
    private BigDecimal fansFee;
    private BigDecimal cashFee;
    private BigDecimal plaformTotalfee;
    private BigDecimal lastGetFee;
    private BigDecimal promoteStoreFee;

    public BigDecimal getYesterdaySharePointFee() {
        // On null this builds a new BigDecimal("0.00") with scale 2, so toString prints "0.00"
        // rather than "0". Because of that scale, equals against BigDecimal.ZERO is false; use
        // compareTo to test for zero.
        return yesterdaySharePointFee==null ?new BigDecimal("0.00") : yesterdaySharePointFee;
    }

    public void setYesterdaySharePointFee(BigDecimal yesterdaySharePointFee) {
        // A null stored here still reads back as zero through the getter above.
        this.yesterdaySharePointFee = yesterdaySharePointFee;
    }

    public BigDecimal getTomorrowSharePointFee() {
        return tomorrowSharePointFee==null ?new BigDecimal("0.00") : tomorrowSharePointFee;
    }

    public void setTomorrowSharePointFee(BigDecimal tomorrowSharePointFee) {
        this.tomorrowSharePointFee = tomorrowSharePointFee;
    }

    public Long getShareDate() {
        // Unlike the amount getters, this returns null when unset, so unboxing it to a long would
        // throw a NullPointerException.
        return shareDate;
    }

    public void setShareDate(Long shareDate) {
        this.shareDate = shareDate;
    }

    public BigDecimal getSharePointFee() {
        return sharePointFee==null ?new BigDecimal("0.00") : sharePointFee;
    }

    public void setSharePointFee(BigDecimal sharePointFee) {
        this.sharePointFee = sharePointFee;
    }

    public BigDecimal getPaybackFee() {
        return paybackFee==null ?new BigDecimal("0.00") : paybackFee;
    }

    public void setPaybackFee(BigDecimal paybackFee) {
        this.paybackFee = paybackFee;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getWaitPoint() {
        // A null count reads as 0, so int arithmetic on the result never has to unbox a null.
        return waitPoint==null?0:waitPoint;
    }

    public void setWaitPoint(Integer waitPoint) {
        this.waitPoint = waitPoint;
    }

    public Long getLastUpdateStamp() {
        // An unset stamp reads as 0L, so it compares as earlier than any positive timestamp.
        return lastUpdateStamp==null?0l:lastUpdateStamp;
    }

    public void setLastUpdateStamp(Long lastUpdateStamp) {
        this.lastUpdateStamp = lastUpdateStamp;
    }

    public BigDecimal getAdvanceFee() {
        return advanceFee==null?new BigDecimal("0.00"):advanceFee;
    }

    public void setAdvanceFee(BigDecimal advanceFee) {
        this.advanceFee = advanceFee;
    }

    public BigDecimal getMallFee() {
        return mallFee==null?new BigDecimal("0.00"):mallFee;
    }

    public void setMallFee(BigDecimal mallFee) {
        this.mallFee = mallFee;
    }

    public BigDecimal getCashFee() {
        return cashFee==null ?new BigDecimal("0.00") : cashFee;
    }

    public void setCashFee(BigDecimal cashFee) {
        this.cashFee = cashFee;
    }

    public BigDecimal getFansFee() {
        return fansFee==null?new BigDecimal("0.00"):fansFee;
    }

    public void setFansFee(BigDecimal fansFee) {
        this.fansFee = fansFee;
    }

    public BigDecimal getPlaformTotalfee() {
        return plaformTotalfee==null?new BigDecimal("0.00"):plaformTotalfee;
    }

    public void setPlaformTotalfee(BigDecimal plaformTotalfee) {
        this.plaformTotalfee = plaformTotalfee;
    }

    public BigDecimal getLastGetFee() {
        return lastGetFee==null?new BigDecimal("0.00"):lastGetFee;
    }

    public void setLastGetFee(BigDecimal lastGetFee) {
        this.lastGetFee = lastGetFee;
    }

    public BigDecimal getRemainFee() {
        return remainFee==null?new BigDecimal("0.00"):remainFee;
    }

    public void setRemainFee(BigDecimal remainFee) {
        this.remainFee = remainFee;
    }

	public BigDecimal getPromoteStoreFee() {
		return promoteStoreFee==null?new BigDecimal("0.00"):promoteStoreFee;
	}

	public void setPromoteStoreFee(BigDecimal promoteStoreFee) {
		this.promoteStoreFee = promoteStoreFee;
	}

}
