/*
 * Small working replacement for the Trustpay client core (outside code that cannot be had):
 * Base64 decoding, handed on to the JDK.
 */
package com.syrorex.trustpay.client;

public class Base64 {

	public byte[] decode(String aText) {
		return java.util.Base64.getMimeDecoder().decode(aText);
	}
}
