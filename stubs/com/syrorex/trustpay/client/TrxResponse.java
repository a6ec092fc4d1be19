/*
 * Small working replacement for the Trustpay client core (outside code that cannot be had):
 * a reply, read for its ReturnCode and ErrorMessage.
 */
package com.syrorex.trustpay.client;

public class TrxResponse {

	private String iReturnCode = "";
	private String iErrorMessage = "";

	public TrxResponse() {
	}

	public TrxResponse(XMLDocument aXMLDocument) {
		init(aXMLDocument);
	}

	protected void init(XMLDocument aXMLDocument) {
		setReturnCode(aXMLDocument.getValueNoNull("ReturnCode"));
		setErrorMessage(aXMLDocument.getValueNoNull("ErrorMessage"));
	}

	public void setReturnCode(String aReturnCode) {
		iReturnCode = aReturnCode;
	}

	public void setErrorMessage(String aErrorMessage) {
		iErrorMessage = aErrorMessage;
	}

	public String getReturnCode() {
		return iReturnCode;
	}

	public String getErrorMessage() {
		return iErrorMessage;
	}
}
