/*
 * One points-mall product in the exchange cart, also sent as an order line when exchanging. It has
 * the same shape as StoreCartDetail, but without the store fields or a rate. Its nullable count
 * and check flag read as 0 and false through their getters.
 */
package com.bridatec.buyer.integral.cart;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 积分购物车中的一件商品, 也是兑换下单时发送的订单行
 */
public class MallCartDetail implements Serializable {

	private Long id;
	/**
	 * userId and goodsId have setters but no getters; they are filled when a line is built to be
	 * sent.
	 */
	private Long userId;
	private Long goodsId;
	private String goodsName;
	private BigDecimal goodsPrice;
	private Integer goodsCount;
	private String imageUrl;
	private Boolean isCheck;

	public Long getId() {
		return id;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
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
		// Null reads as 0, so callers always get a plain int.
		return goodsCount == null ? 0 : goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean getIsCheck() {
		// Null reads as unchecked.
		return isCheck != null && isCheck;
	}

	public void setIsCheck(Boolean isCheck) {
		this.isCheck = isCheck;
	}
}
