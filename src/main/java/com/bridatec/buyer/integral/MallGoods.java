/*
 * One points-mall product, with its price counted in points; it is read-only from this class.
 */
package com.bridatec.buyer.integral;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 积分商城商品, 价格以积分计
 */
public class MallGoods implements Serializable {

	private Long id;
	private String name;
	private BigDecimal price;
	private String imagePath;
	private String imageName;
	private Integer saleCount;
	/**
	 * Starts as an empty string rather than null, so callers can test or split it without a null
	 * check unless a null is written into it.
	 */
	private String detailImageUrls = "";

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getImageName() {
		return imageName;
	}

	public Integer getSaleCount() {
		return saleCount;
	}

	public String getDetailImageUrls() {
		return detailImageUrls;
	}
}
