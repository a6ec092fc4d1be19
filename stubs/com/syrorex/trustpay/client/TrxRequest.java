/*
 * Small working replacement for the Trustpay client core (outside code that cannot be had):
 * the base of the requests. postRequest checks the request, builds its message and hands it
 * to the bank. The bank is a billing service that is not rebuilt: its stand-in here declines
 * every well-formed request, naming the request's order or batch.
 */
package com.syrorex.trustpay.client;

public abstract class TrxRequest {

	/** Return code of the bank stand-in's refusal. */
	public static final String DECLINED = "2308";

	/** What names a request's order or batch in its message, first found first. */
	private static final String[] NAME_TAGS = { "OrderNo", "BatchNo", "SerialNumber", "AgentSignNo", "BankCardNo" };

	private final String iECMerchantType;

	public TrxRequest(String aECMerchantType) {
		iECMerchantType = aECMerchantType;
	}

	protected abstract void checkRequest() throws TrxException;

	protected abstract XMLDocument getRequestMessage() throws TrxException;

	protected abstract TrxResponse constructResponse(XMLDocument aResponseMessage) throws TrxException;

	public TrxResponse postRequest() {
		try {
			checkRequest();
			return constructResponse(sendToBank(getRequestMessage()));
		} catch (TrxException e) {
			TrxResponse tResponse = new TrxResponse();
			tResponse.setReturnCode(e.getCode());
			tResponse.setErrorMessage(e.getMessage() + " - " + e.getDetailMessage());
			return tResponse;
		}
	}

	private XMLDocument sendToBank(XMLDocument aRequest) {
		String tName = "";
		for (String tTag : NAME_TAGS) {
			if (tName.length() == 0) {
				tName = aRequest.getValueNoNull(tTag);
			}
		}
		return new XMLDocument("<MSG><Message><TrxResponse><ECMerchantType>" + iECMerchantType
				+ "</ECMerchantType><TrxType>" + aRequest.getValueNoNull("TrxType") + "</TrxType><ReturnCode>"
				+ DECLINED + "</ReturnCode><ErrorMessage>交易被拒绝：" + tName
				+ "（银行端为替身，不受理交易）</ErrorMessage></TrxResponse></Message></MSG>");
	}
}
