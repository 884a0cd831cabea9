/*
 * An area record holding an id, a name and a level, each filled through its setter.
 */
package com.bridatec.buyer.vo;

/**
 * 本地地区库(amall_area)中的一个地区
 */
public class LocalAddressVo {

	private int _id;
	private String areaName;
	private int level;

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
