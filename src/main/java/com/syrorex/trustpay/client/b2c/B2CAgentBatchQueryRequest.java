/*
 * Builds a batch-status query of transaction type AgentBatchQuery on the B2C channel, carrying
 * only a batch number and batch date. checkRequest validates those two fields, getRequestMessage
 * writes them into a TrxRequest XML message, and constructResponse wraps the reply in a plain
 * TrxResponse.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

public class B2CAgentBatchQueryRequest extends TrxRequest {

	private String iBatchNo = "";

	private String iBatchDate = "";

	public B2CAgentBatchQueryRequest() {
		super("B2C");
	}

	protected TrxResponse constructResponse(XMLDocument aResponseMessage) throws TrxException {
		return new TrxResponse(aResponseMessage);
	}

	protected void checkRequest() throws TrxException {
		// Same batch-number and date rules, with code 1101, as AgentBatch.checkRequest, but
		// without the amount check.
		if (!DataVerifier.isValidString(iBatchNo, 30))
			throw new TrxException("1101", "商户提交的交易资料不合法", "批次号长度超过限制或为空");
		if (!DataVerifier.isValidDate8(iBatchDate))
			throw new TrxException("1101", "商户提交的交易资料不合法", "批次日期格式不正确");
	}

	public String getBatchDate() {
		return iBatchDate;
	}

	public String getBatchNo() {
		return iBatchNo;
	}

	public void setBatchDate(String sBatchDate) {

		this.iBatchDate = sBatchDate;
	}

	public void setBatchNo(String sBatchNo) {
		this.iBatchNo = sBatchNo;
	}

	protected XMLDocument getRequestMessage() {
		// Values are appended as raw text between tags, so batch number B01 becomes
		// <BatchNo>B01</BatchNo> inside the message.
		StringBuffer tMessage = new StringBuffer("").append("<TrxRequest>").append("<TrxType>").append(
				"AgentBatchQuery").append("</TrxType>").append(
				"<BatchNo>").append(iBatchNo).append("</BatchNo>").append("<BatchDate>").append(iBatchDate)
				.append("</BatchDate>").append("</TrxRequest>");
		return new XMLDocument(tMessage.toString());
	}

	public static void main(String[] args) {
		

	}
}
