/*
 * Small working replacement for the Trustpay client core (outside code that cannot be had):
 * a failed transaction, with its return code, message and detail message.
 */
package com.syrorex.trustpay.client;

public class TrxException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String iCode;
	private final String iDetailMessage;

	public TrxException(String aCode, String aMessage) {
		this(aCode, aMessage, "");
	}

	public TrxException(String aCode, String aMessage, String aDetailMessage) {
		super(aMessage);
		iCode = aCode;
		iDetailMessage = aDetailMessage;
	}

	public String getCode() {
		return iCode;
	}

	public String getDetailMessage() {
		return iDetailMessage;
	}
}
