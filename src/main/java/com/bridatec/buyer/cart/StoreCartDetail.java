/*
 * Holds one store product in the shopping cart, also sent as an order line: ids, name, unit price,
 * rate, quantity, picture address and a checked flag. The nullable count and check fields are read
 * through getters that turn null into 0 and false, so list code can work with a plain int and
 * boolean.
 */
package com.bridatec.buyer.cart;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车中的一件门店商品, 也是下单时发送的订单行
 */
public class StoreCartDetail implements Serializable {

	/**
	 * No setter exists, so the id is only ever filled from outside this class.
	 */
	private Long id;
	private Long userId;
	private Long storeId;
	private String storeName;
	private Long storeGoodsId;
	private Long addTime;
	private String goodsName;
	private BigDecimal goodsPrice;
	private Integer goodsCount;
	private BigDecimal goodsRate;
	private String imageUrl;
	private Boolean check;

	public Long getId() {
		return id;
	}

	/**
	 * userId, storeId, storeGoodsId and addTime have setters but no getters; they are filled when
	 * the line is built to be sent.
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStoreGoodsId(Long storeGoodsId) {
		this.storeGoodsId = storeGoodsId;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public BigDecimal getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(BigDecimal goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public int getGoodsCount() {
		// Null, as on a line whose count was never set, reads as 0.
		return goodsCount == null ? 0 : goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public BigDecimal getGoodsRate() {
		return goodsRate;
	}

	public void setGoodsRate(BigDecimal goodsRate) {
		this.goodsRate = goodsRate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isCheck() {
		// Null reads as unchecked.
		return check != null && check;
	}

	public void setCheck(Boolean check) {
		this.check = check;
	}
}
