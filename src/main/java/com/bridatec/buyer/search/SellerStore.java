/*
 * One seller's store, read-only from this class, with evaluation count and score, contact details,
 * and approval and violation flags. It is Serializable so GoodDetailActivity can pass it in a
 * Bundle, and all its fields are boxed, so each getter may return null.
 */
package com.bridatec.buyer.search;

import java.io.Serializable;

/**
 * 商家店铺
 */
public class SellerStore implements Serializable {

	private Long id;
	private String name;
	private String imageUrl;
	private Integer countEvaluate;
	private Float levelEvaluate;
	private String address;
	private String phone;
	private Long addTimeStamp;
	private Integer approveStatus;
	private Boolean isViolation;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Integer getCountEvaluate() {
		return countEvaluate;
	}

	public Float getLevelEvaluate() {
		return levelEvaluate;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public Long getAddTimeStamp() {
		return addTimeStamp;
	}

	public Integer getApproveStatus() {
		return approveStatus;
	}

	public Boolean getIsViolation() {
		return isViolation;
	}
}
