package com.bridatec.buyer.setting.address;

import java.io.Serializable;

/** 用户收货地址 **/
public class UserAddress implements Serializable {

	/** 地址ID **/
	private Long id;

	/** 联系人 **/
	private String callName;

	/** 联系电话 **/
	private String phone;

	/** 区域ID **/
	private Long areaId;

	/** 详细地址（区域名称加街道） **/
	private String addressInfo;

	/** 用户ID **/
	private Long userId;

	public Long getId() {
		return id;
	}

	public String getCallName() {
		return callName;
	}

	public void setCallName(String callName) {
		this.callName = callName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}

	public String getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(String addressInfo) {
		this.addressInfo = addressInfo;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
