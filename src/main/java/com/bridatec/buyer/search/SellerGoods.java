/*
 * One seller's product, read-only from this class. GoodDetailActivity builds its picture address
 * as imagePath + imageName and fetches its store by storeId. It is Serializable so it can travel
 * in an intent extra.
 */
package com.bridatec.buyer.search;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商家商品
 */
public class SellerGoods implements Serializable {

	private Long id;
	private Long storeId;
	private String name;
	private BigDecimal price;
	private BigDecimal rate;
	private String imagePath;
	private String imageName;
	private String description;
	private Integer saleCount;
	private Long addTime;

	public Long getId() {
		return id;
	}

	public Long getStoreId() {
		return storeId;
	}

	public String getName() {
		return name;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getImageName() {
		return imageName;
	}

	public String getDescription() {
		return description;
	}

	public Integer getSaleCount() {
		return saleCount;
	}

	public Long getAddTime() {
		return addTime;
	}
}
