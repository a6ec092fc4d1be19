/*
 * Builds a B2C request of TrxType QueryAgentSign keyed by one agreement number. The number is set
 * through a trimming setter and checked by checkRequest, which rejects it when empty.
 * getRequestMessage then writes it into a TrxRequest, and constructResponse wraps the reply in a
 * TrxResponse.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

/**
 * 查询签约信息请求
 */
public class QueryAgentSignRequest extends TrxRequest {

	// 成员变量
	private String iAgentSignNo = "";

	// 构造函数
	public QueryAgentSignRequest() {
		super("B2C");
	}

	/**
	 * 返回请求消息
	 * @return
	 */
	protected XMLDocument getRequestMessage() {
		StringBuffer tMessage = new StringBuffer("");
		tMessage.append("<TrxRequest>")
		.append("<TrxType>").append("QueryAgentSign").append("</TrxType>")
		.append("<AgentSignNo>").append(iAgentSignNo).append("</AgentSignNo>")
		.append("</TrxRequest>");

		return new XMLDocument(tMessage.toString());
	}

	/**
	 * 客户端验证请求消息
	 * @throws TrxException
	 */
	protected void checkRequest() throws TrxException {
		// Because the setter trims, a number made only of spaces becomes empty and is rejected
		// here with code 1100.
		if (iAgentSignNo.length() == 0) {
			throw new TrxException("1100", "商户提交的交易资料不完整", "未设定签约协议号！");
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
	 * 设定签约协议号，构造时要求设定
	 * @param aAgentSignNo
	 * @return QueryAgentSignRequest
	 */
	public QueryAgentSignRequest setAgentSignNo(String aAgentSignNo) {
		// A null argument throws NullPointerException from trim.
		iAgentSignNo = aAgentSignNo.trim();
		return this;
	}

	/**
	 * 返回签约协议号
	 * @return String
	 */
	public String getAgentSignNo() {
		return iAgentSignNo;
	}
}
