/*
 * Holds the withdraw-amount reply: the user and store ids and four cash amounts. Each amount
 * getter returns a new BigDecimal of 0.00 when its field is null, so callers can call toString or
 * add without a null check. The setters store whatever they are given, null included.
 */
package com.bridatec.buyer.personalcenter.wallet;

import java.io.Serializable;
import java.math.BigDecimal;

public class WalletCashCombination implements Serializable {

	/**用户id*/
	private Long userId;
	/**店铺id*/
	private Long storeId;
	/**消费退款金额*/
	private BigDecimal retutnCashFee;
	/**购物提现金额*/
	private BigDecimal goodsCashFee;
	/**粉丝提点金额*/
	private BigDecimal fansCashFee;
	/**手动提现金额*/
	private BigDecimal promoteCashFee;
	/**用户id*/
	public Long getUserId() {
		return userId;
	}
	/**用户id*/
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	/**店铺id*/
	public Long getStoreId() {
		return storeId;
	}
	
	/**店铺id*/
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
	/**消费退款金额*/
	public BigDecimal getRetutnCashFee() {
		// A missing value becomes a fresh 0.00 with scale 2, so it prints as "0.00" and not "0".
		// The same rule applies to the three amount getters below.
		return retutnCashFee==null?new BigDecimal("0.00"):retutnCashFee;
	}
	
	/**消费退款金额*/
	public void setRetutnCashFee(BigDecimal retutnCashFee) {
		this.retutnCashFee = retutnCashFee;
	}
	/**购物提现金额*/
	public BigDecimal getGoodsCashFee() {
		return goodsCashFee==null?new BigDecimal("0.00"):goodsCashFee;
	}
	
	/**购物提现金额*/
	public void setGoodsCashFee(BigDecimal goodsCashFee) {
		this.goodsCashFee = goodsCashFee;
	}
	/**粉丝提点金额*/
	public BigDecimal getFansCashFee() {
		return fansCashFee==null?new BigDecimal("0.00"):fansCashFee;
	}
	
	/**粉丝提点金额*/
	public void setFansCashFee(BigDecimal fansCashFee) {
		this.fansCashFee = fansCashFee;
	}
	/**手动提现金额*/
	public BigDecimal getPromoteCashFee() {
		return promoteCashFee==null?new BigDecimal("0.00"):promoteCashFee;
	}
	
	/**手动提现金额*/
	public void setPromoteCashFee(BigDecimal promoteCashFee) {
		this.promoteCashFee = promoteCashFee;
	}
}
