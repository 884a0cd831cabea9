package com.bridatec.buyer.order;

/**
 * 类名称：OrderStates 类描述：订单状态模型
 */
public class OrderStates {
	/**
	 * Server order state codes. Cancelled is 0, and later states rise in steps of 10.
	 */
	public static final int Wait_Paid = 10;// 待付款
	public static final int Pay_Order_Success = 20;// 已支付
	public static final int Seller_Accept_Order = 30;// 商家已受理
	public static final int Cancel_Order = 0;// 已取消
	public static final int Confirm_Receipt = 40;// 已确认
	public static final int Evaluate = 50;// 已评价
	public static final String ORDER_STATE_KEY = "orderKey";// Intent传递订单状态字段

}
