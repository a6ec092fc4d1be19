/*
 * Small working replacement for the Trustpay client core (outside code that cannot be had):
 * amounts as text with two decimals.
 */
package com.syrorex.trustpay.client;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtil {

	public static String getFormatDoubletoString(double aValue) {
		return BigDecimal.valueOf(aValue).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
