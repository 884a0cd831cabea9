/*
 * Groups two nested Serializable types, UserOrderVoList and UserOrderVoItemList, which declare no
 * fields.
 */
package com.bridatec.buyer.vo;

import java.io.Serializable;

/**
 * 用户订单: 按店铺分组的订单(UserOrderVoList)及其商品行(UserOrderVoItemList)
 */
public class UserOrderVo implements Serializable {

	public static class UserOrderVoList implements Serializable {
	}

	public static class UserOrderVoItemList implements Serializable {
	}
}
