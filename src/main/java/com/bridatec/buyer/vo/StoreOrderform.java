/*
 * Carries one store order for display: the order number, store, goods, price, count, fees, rate,
 * cancel type, the receiver's contact and area, and the seller's confirmation time. Only the total
 * fee has a setter, and every other value is read through its getter. The object is Serializable,
 * so it can be passed on in serialized form.
 */
package com.bridatec.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 门店订单
 */
public class StoreOrderform implements Serializable {

	private Long id;
	private String orderId;
	private String storeName;
	private Long addTimeStamp;
	private String goodsUrl;
	private String storeGoodsName;
	private BigDecimal goodsPrice;
	private Integer count;
	/**
	 * The boxed flags start at false, so a newly built object returns false rather than null from
	 * their getters. count and cancelType have no default and can be null.
	 */
	private Boolean isEnableIntegral = false;
	private Boolean isProfit = false;
	private BigDecimal totalFee;
	private BigDecimal goodsRate;
	private Integer cancelType;
	private String reciveUserName;
	private String mobile;
	private Boolean takeOut = false;
	private String areaInfo;
	private Long sellerConfirmTime;

	public Long getId() {
		return id;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getStoreName() {
		return storeName;
	}

	public Long getAddTimeStamp() {
		return addTimeStamp;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public String getStoreGoodsName() {
		return storeGoodsName;
	}

	public BigDecimal getGoodsPrice() {
		return goodsPrice;
	}

	public Integer getCount() {
		return count;
	}

	public Boolean getIsEnableIntegral() {
		return isEnableIntegral;
	}

	public Boolean getIsProfit() {
		return isProfit;
	}

	public BigDecimal getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(BigDecimal totalFee) {
		this.totalFee = totalFee;
	}

	public BigDecimal getGoodsRate() {
		return goodsRate;
	}

	public Integer getCancelType() {
		return cancelType;
	}

	public String getReciveUserName() {
		return reciveUserName;
	}

	public String getMobile() {
		return mobile;
	}

	public Boolean getTakeOut() {
		return takeOut;
	}

	public String getAreaInfo() {
		return areaInfo;
	}

	public Long getSellerConfirmTime() {
		return sellerConfirmTime;
	}
}
