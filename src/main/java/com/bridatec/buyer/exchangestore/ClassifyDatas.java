/*
 * One points-mall product category: its numeric id and display name, both read-only.
 */
package com.bridatec.buyer.exchangestore;

import java.io.Serializable;

/**
 * 积分商城商品分类
 */
public class ClassifyDatas implements Serializable {

	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
