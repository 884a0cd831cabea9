/*
 * Carries one amount, the sum still allowed to be withdrawn, as a BigDecimal so the money keeps
 * its exact decimal value.
 */
package com.bridatec.buyer.cash;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Amount the user may still draw for one withdrawal type (reply of cash_allowed).
 */
public class WalletCash implements Serializable {

	/**可提现金额*/
	private BigDecimal cashFee;

	/**可提现金额*/
	public BigDecimal getCashFee() {
		return cashFee;
	}
}
