/*
 * Small working replacement for the Trustpay client core (outside code that cannot be had):
 * the format rules that the requests check their fields with.
 */
package com.syrorex.trustpay.client;

import java.math.BigDecimal;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DataVerifier {

	/** Not null and not empty. */
	public static boolean isValidString(String aString) {
		return aString != null && aString.length() > 0;
	}

	/** Not empty and at most aMaxLength bytes. */
	public static boolean isValidString(String aString, int aMaxLength) {
		return isValidString(aString) && aString.getBytes().length <= aMaxLength;
	}

	/** Not negative, with at most aScale decimals. */
	public static boolean isValidAmount(double aAmount, int aScale) {
		return aAmount >= 0 && BigDecimal.valueOf(aAmount).stripTrailingZeros().scale() <= aScale;
	}

	/** yyyy/MM/dd */
	public static boolean isValidDate(String aDate) {
		return matches(aDate, "yyyy/MM/dd");
	}

	/** yyyyMMdd */
	public static boolean isValidDate8(String aDate) {
		return matches(aDate, "yyyyMMdd");
	}

	/** HH:mm:ss */
	public static boolean isValidTime(String aTime) {
		return matches(aTime, "HH:mm:ss");
	}

	/** An absolute http or https address. */
	public static boolean isValidURL(String aURL) {
		try {
			String tProtocol = new URL(aURL).getProtocol();
			return tProtocol.equals("http") || tProtocol.equals("https");
		} catch (Exception e) {
			return false;
		}
	}

	/** 12 to 19 digits. */
	public static boolean isValidBankCardNo(String aCardNo) {
		return aCardNo != null && aCardNo.matches("\\d{12,19}");
	}

	/** An identity card number: 15 digits, or 17 digits and a digit or X. */
	public static boolean isValidCertificateNo(String aCertificateNo) {
		return aCertificateNo != null && aCertificateNo.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/** Type I is the identity card, checked as such; any other type needs a number of at most 30 bytes. */
	public static boolean isValidCertificate(String aType, String aCertificateNo) {
		if (!isValidString(aType)) {
			return false;
		}
		return aType.equals("I") ? isValidCertificateNo(aCertificateNo) : isValidString(aCertificateNo, 30);
	}

	private static boolean matches(String aValue, String aPattern) {
		if (aValue == null || aValue.length() != aPattern.length()) {
			return false;
		}
		SimpleDateFormat tFormat = new SimpleDateFormat(aPattern);
		tFormat.setLenient(false);
		try {
			tFormat.parse(aValue);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
