/*
 * Pairs one nearby store with its distance in metres; the distance is boxed and may be null.
 */
package com.bridatec.buyer.fragment.home;

import com.bridatec.buyer.search.SellerStore;

/**
 * 一个附近店铺和它的距离(米)
 */
public class LocationSellerStoreData {

	private SellerStore sellerStore;
	private Integer distance;

	public SellerStore getSellerStore() {
		return sellerStore;
	}

	public Integer getDistance() {
		return distance;
	}
}
