/*
 * Builds a B2C request of TrxType Query for one order number and can also ask for detail records.
 * checkRequest requires the trimmed number to be non-empty and at most 50 bytes. getRequestMessage
 * writes the number and the detail flag into a TrxRequest, and constructResponse wraps the reply
 * in a TrxResponse.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

/**
 * 查询订单请求消息
 */
public class QueryOrderRequest extends TrxRequest {

	// 成员变量
	private String iOrderNo = "";
	/**
	 * This flag is appended through StringBuffer.append(boolean), so the QueryDetail element
	 * carries the text true or false. It stays false unless enableDetailQuery is called.
	 */
	private boolean iEnableDetailQuery = false;

	// 构造函数
	public QueryOrderRequest() {
		super("B2C");
	}

	/**
	 * 返回请求消息
	 * @return
	 */
	protected XMLDocument getRequestMessage() {
		StringBuffer tMessage = new StringBuffer("");
		tMessage.append("<TrxRequest>")
		.append("<TrxType>").append("Query").append("</TrxType>")
		.append("<OrderNo>").append(iOrderNo).append("</OrderNo>")
		.append("<QueryDetail>").append(iEnableDetailQuery).append("</QueryDetail>")
		.append("</TrxRequest>");

		return new XMLDocument(tMessage.toString());
	}

	/**
	 * 客户端验证请求消息
	 * @throws TrxException
	 */
	protected void checkRequest() throws TrxException {
		// 验证交易订单号
		if (iOrderNo.length() == 0) {
			throw new TrxException("1100", "商户提交的交易资料不完整", "未设定订单号！");
		}

		// 验证交易订单号长度
		if (iOrderNo.getBytes().length > 50) {
			// The limit is in bytes of the default charset, so 20 Chinese characters under UTF-8
			// count as 60 bytes and fail.
			throw new TrxException("1101", "商户提交的交易资料不合法", "订单号不合法！");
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
	 * 设定交易订单号，构造时要求设定
	 * @param aOrderNo
	 * @return QueryOrderRequest
	 */
	public QueryOrderRequest setOrderNo(String aOrderNo) {
		// Because of the trim, a whitespace-only number becomes empty and fails checkRequest with
		// code 1100.
		iOrderNo = aOrderNo.trim();
		return this;
	}

	/**
	 * 返回交易订单号
	 * @return String
	 */
	public String getOrderNo() {
		return iOrderNo;
	}

	/**
	 * 设置是否查询明细（退款部分）
	 * @param aEnableDetailQuery
	 * @return QueryOrderRequest
	 */
	public QueryOrderRequest enableDetailQuery(boolean aEnableDetailQuery) {
		iEnableDetailQuery = aEnableDetailQuery;
		return this;
	}
}
