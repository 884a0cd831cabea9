/*
 * Private checks on cash orders and fee amounts.
 */
package com.bridatec.buyer.cash;

import java.math.BigDecimal;

public class CashUtils {

	private boolean checkCashLimit(CashOrderform cashOrderform) {
		int cashStatus = cashOrderform.getCashStatus();
		return false;
	}

	private boolean checkFee(BigDecimal fee, int limit, int base) {
		int feeInt = fee.intValue();
		int remainder = feeInt % limit;
		if (remainder > 0) {
			// BigDecimal.equals also compares scale: fee 30 with limit 25 and base 6 gives
			// remainder 5, and 5*6=30 matches, so the result is true; a fee of 30.00 gives false.
			if (fee.equals(BigDecimal.valueOf(remainder * base))) { return true; }
		}
		return false;
	}
}
