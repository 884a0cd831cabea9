/*
 * Read-only record of one withdrawal application. It has no setters, so every field arrives from
 * outside the class, and all fields are boxed, so any of them may be null.
 */
package com.bridatec.buyer.cash;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One withdrawal application, as listed by cash_orderform.
 */
public class CashOrderform implements Serializable {

	/**提现状态: 0 申请中, 1 已提现, 2 见cashContext*/
	private Integer cashStatus;
	/**说明*/
	private String cashContext;
	/**申请时间*/
	private Long addTimeStamp;
	/**提现类型*/
	private String cashType;
	/**提现金额*/
	private BigDecimal cashFee;

	/**提现状态*/
	public Integer getCashStatus() {
		// Boxed, so check for null before unboxing or comparing it with the status values.
		return cashStatus;
	}

	/**说明*/
	public String getCashContext() {
		return cashContext;
	}

	/**申请时间*/
	public Long getAddTimeStamp() {
		return addTimeStamp;
	}

	/**提现类型*/
	public String getCashType() {
		return cashType;
	}

	/**提现金额*/
	public BigDecimal getCashFee() {
		return cashFee;
	}
}
