/*
 * Serializable data holder for an agent's earnings summary, filled by Gson from the info response
 * and read by the info screen. The fee getters and the store-count getter never return null: a
 * field the response left unset reads as zero, so callers can call toString on the result without
 * a check.
 */
package com.bridatec.buyer.proxy;

import java.io.Serializable;
import java.math.BigDecimal;

/** 代理商信息 **/
public class ProxyInfo implements Serializable {

	/** 区域ID，根据该区域ID 去获取门店列表 **/
	private Long areaId;

	/** 用户ID **/
	private Long userId;

	/** 代理商名称 **/
	private String proxyName;

	/** 可提取收益 **/
	private BigDecimal currentFee;

	/** 累计收益 **/
	private BigDecimal historyFee;

	/** 锁定收益 **/
	private BigDecimal lockFee;

	/** 门店总收益 **/
	private BigDecimal storeTotalFee;

	/** 区域信息 **/
	private String areaInfo;

	/** 门店总数 **/
	private Integer storeCount;

	public Long getAreaId() {
		return areaId;
	}

	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}

	public BigDecimal getHistoryFee() {
		// A fresh BigDecimal built from "0.00" has scale 2, so a missing value shows as 0.00
		// rather than 0; the other fee getters use the same default.
		return historyFee == null ? new BigDecimal("0.00") : historyFee;
	}

	public void setHistoryFee(BigDecimal historyFee) {
		this.historyFee = historyFee;
	}

	public BigDecimal getStoreTotalFee() {
		return storeTotalFee == null ? new BigDecimal("0.00") : storeTotalFee;
	}

	public void setStoreTotalFee(BigDecimal storeTotalFee) {
		this.storeTotalFee = storeTotalFee;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getProxyName() {
		return proxyName;
	}

	public void setProxyName(String proxyName) {
		this.proxyName = proxyName;
	}

	public BigDecimal getCurrentFee() {
		return currentFee == null ? new BigDecimal("0.00") : currentFee;
	}

	public void setCurrentFee(BigDecimal currentFee) {
		this.currentFee = currentFee;
	}

	public String getAreaInfo() {
		return areaInfo;
	}

	public void setAreaInfo(String areaInfo) {
		this.areaInfo = areaInfo;
	}

	public BigDecimal getLockFee() {
		return lockFee == null ? new BigDecimal("0.00") : lockFee;
	}

	public void setLockFee(BigDecimal lockFee) {
		this.lockFee = lockFee;
	}

	public Integer getStoreCount() {
		// A missing count reads as 0, so String.valueOf on the result shows "0" rather than
		// "null".
		return storeCount == null ? 0 : storeCount;
	}

	/**
	 * Takes a primitive int, so this setter can never store null; the field is null only when
	 * nothing set it.
	 */
	public void setStoreCount(int storeCount) {
		this.storeCount = storeCount;
	}

}
