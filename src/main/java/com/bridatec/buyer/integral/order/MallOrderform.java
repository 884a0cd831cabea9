/*
 * Read-only record of one points-mall order: the product, its unit price in points and count, the
 * receiver and address, the shipping company and code, and two times. With no setters, every field
 * comes from outside the class, and all fields are boxed or strings, so callers must allow null
 * for any of them.
 */
package com.bridatec.buyer.integral.order;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 积分商城订单
 */
public class MallOrderform implements Serializable {

	private Long id;
	private String orderId;
	private String goodsUrl;
	private String goodsName;
	private BigDecimal goodsPrice;
	private Integer count;
	private String reciveUserName;
	private String mobile;
	private String areaInfo;
	private String shipCode;
	private String shipCompany;
	/**
	 * Times are kept as raw Long numbers, and formatting is left to the caller.
	 */
	private Long shipSendTime;
	private Long addTimeStamp;

	public Long getId() {
		return id;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public BigDecimal getGoodsPrice() {
		return goodsPrice;
	}

	public Integer getCount() {
		return count;
	}

	public String getReciveUserName() {
		return reciveUserName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAreaInfo() {
		return areaInfo;
	}

	public String getShipCode() {
		return shipCode;
	}

	public String getShipCompany() {
		return shipCompany;
	}

	public Long getShipSendTime() {
		return shipSendTime;
	}

	public Long getAddTimeStamp() {
		return addTimeStamp;
	}
}
