/*
 * Holds an order number, an amount, a date-time and a TN_URL_01 value as private Strings behind
 * getters and setters. The amount and the date-time stay as text, with no format or range check.
 */
package com.software.tsshipment.beans;

public class UnionpayBean {

	private String OrderNumber;
	private String OrderAmount;
	private String OrderDateTime;
	private String TN_URL_01;

	public String getOrderNumber() {
		return OrderNumber;
	}

	/**
	 * Each setter assigns to the capitalised field directly. No this qualifier is needed because
	 * the parameter name differs in case, as orderNumber differs from OrderNumber.
	 */
	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}

	public String getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		OrderAmount = orderAmount;
	}

	public String getOrderDateTime() {
		return OrderDateTime;
	}

	public void setOrderDateTime(String orderDateTime) {
		OrderDateTime = orderDateTime;
	}

	public String getTN_URL_01() {
		return TN_URL_01;
	}

	/**
	 * tN_URL_01 differs from the field name only in its first letter, which lets the plain
	 * assignment reach the field.
	 */
	public void setTN_URL_01(String tN_URL_01) {
		TN_URL_01 = tN_URL_01;
	}

}
