/*
 * Wraps the list of nearby stores in one reply; the list may be null.
 */
package com.bridatec.buyer.fragment.home;

import java.util.List;

/**
 * 附近店铺列表
 */
public class LocationData {

	private List<LocationSellerStoreData> sellerStoreDatas;

	public List<LocationSellerStoreData> getSellerStoreDatas() {
		return sellerStoreDatas;
	}
}
