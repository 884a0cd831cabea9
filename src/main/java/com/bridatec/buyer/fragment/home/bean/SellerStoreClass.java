/*
 * One home page store category. isDisplay is boxed, so callers must check it for null before
 * unboxing.
 */
package com.bridatec.buyer.fragment.home.bean;

/**
 * 首页店铺分类
 */
public class SellerStoreClass {

	private Long id;
	private String name;
	private String imageUrl;
	private Boolean isDisplay;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Boolean getIsDisplay() {
		return isDisplay;
	}
}
