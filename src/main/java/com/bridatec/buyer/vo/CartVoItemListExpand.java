/*
 * Holds one goods row. The id, name, property, photo and price are only read here, while the count
 * and the checked flag can be changed, so a screen can edit the quantity and the selection on the
 * same object it shows.
 */
package com.bridatec.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车中按店铺分组的一件商品, 带勾选状态
 */
public class CartVoItemListExpand implements Serializable {

	private Long goodsId;
	private String goodsName;
	private String goodsProperty;
	private String photo;
	private BigDecimal goodsPrice;
	private int goodsCount;
	/**
	 * Starts false, so a new row is unchecked until setCheckBoxState is called.
	 */
	private boolean checkBoxState;

	public Long getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsProperty() {
		return goodsProperty;
	}

	public String getPhoto() {
		return photo;
	}

	public BigDecimal getGoodsPrice() {
		return goodsPrice;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public boolean getCheckBoxState() {
		return checkBoxState;
	}

	public void setCheckBoxState(boolean checkBoxState) {
		this.checkBoxState = checkBoxState;
	}
}
