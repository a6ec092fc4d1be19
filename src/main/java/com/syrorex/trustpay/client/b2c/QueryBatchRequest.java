/*
 * Builds a B2C request of TrxType QueryBatchReq identified by a batch serial number. The setter
 * trims the number, and checkRequest requires it to be non-empty and at most 30 bytes.
 * getRequestMessage writes it into a TrxRequest, and constructResponse wraps the reply in a
 * TrxResponse.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

public class QueryBatchRequest extends TrxRequest {

	// 成员变量
	private String iSerialNumber = "";

	// 构造函数
	public QueryBatchRequest() {
		super("B2C");
	}

	/**
	 * 返回请求消息
	 * @return
	 */
	protected XMLDocument getRequestMessage() {
		StringBuffer tMessage = new StringBuffer("");
		tMessage.append("<TrxRequest>")
		.append("<TrxType>").append("QueryBatchReq").append("</TrxType>")
		.append("<SerialNumber>").append(iSerialNumber).append("</SerialNumber>")
		.append("</TrxRequest>");

		return new XMLDocument(tMessage.toString());
	}

	/**
	 * 客户端验证请求消息
	 * @throws TrxException
	 */
	protected void checkRequest() throws TrxException {
		// 验证交易流水号
		if (iSerialNumber == null || iSerialNumber.length() == 0) {
			throw new TrxException("1100", "商户提交的交易资料不完整", "未设定批量流水号！");
		}

		// 验证交易流水号
		if (iSerialNumber.getBytes().length > 30) {
			// The 30-byte limit counts getBytes() in the platform default charset, so a
			// 31-character ASCII number fails here while 30 characters pass.
			throw new TrxException("1101", "商户提交的交易资料不合法", "支付结果回传网址不合法！");
		}
	}

	/**
	 * 构造请求返回消息
	 * @param aResponseMessage
	 * @return
	 * @throws TrxException
	 */
	protected TrxResponse constructResponse(XMLDocument aResponseMessage) throws TrxException {
		return new TrxResponse(aResponseMessage);
	}

	/**
	 * 设定批量流水号
	 * @param aSerialNumber
	 * @return QueryBatchRequest
	 */
	public QueryBatchRequest setSerialNumber(String aSerialNumber) {
		// Trimming turns a whitespace-only number into an empty one, which checkRequest rejects,
		// and a null argument throws NullPointerException.
		iSerialNumber = aSerialNumber.trim();
		return this;
	}

	/**
	 * 返回批量流水号
	 * @return String
	 */
	public String getSerialNumber() {
		return iSerialNumber;
	}
}
