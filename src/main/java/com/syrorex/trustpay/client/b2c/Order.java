/*
 * Holds the fields of a payment order read from an XMLDocument and writes them back as an Order
 * XML fragment. isValid checks them through DataVerifier. Text fields are trimmed on input, and an
 * amount that cannot be parsed becomes -1 so that isValid rejects the order.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.XMLDocument;

/**
 * B2C支付请求中的订单
 */
public class Order {

	/** 订单报文的种类：支付请求 */
	public static final int ORDER_TYPE_PAY = 1;

	/**
	 * A limit in bytes, not characters. isValid compares it with getBytes(), so multibyte
	 * characters use more of it.
	 */
	public static final int ORDER_DESC_LEN = 100;

	private String iOrderNo = "";
	private String iOrderDesc = "";
	private String iOrderDate = "";
	private String iOrderTime = "";
	private double iOrderAmount = 0.0D;
	private String iOrderURL = "";
	private String iBuyIP = "";

	public Order(XMLDocument aXMLDocument) {
		iOrderNo = aXMLDocument.getValueNoNull("OrderNo").trim();
		iOrderDesc = aXMLDocument.getValueNoNull("OrderDesc").trim();
		iOrderDate = aXMLDocument.getValueNoNull("OrderDate").trim();
		iOrderTime = aXMLDocument.getValueNoNull("OrderTime").trim();
		iOrderURL = aXMLDocument.getValueNoNull("OrderURL").trim();
		iBuyIP = aXMLDocument.getValueNoNull("BuyIP").trim();
		try {
			// The amount is not trimmed before parsing. An empty value throws
			// NumberFormatException and takes the -1 path.
			iOrderAmount = Double.parseDouble(aXMLDocument.getValueNoNull("OrderAmount"));
		} catch (NumberFormatException e) {
			// 金额缺失或格式不对时为 -1，isValid 不通过
			iOrderAmount = -1;
		}
	}

	/**
	 * 订单报文；aType 为 ORDER_TYPE_PAY 时带上订单地址和买方 IP
	 */
	public XMLDocument getXMLDocument(int aType) {
		// Elements are written in a fixed order with values appended as they are. The amount is
		// written through Double's string form, for example 12.5 becomes 12.5.
		StringBuffer tXML = new StringBuffer("<Order>")
				.append("<OrderNo>").append(iOrderNo).append("</OrderNo>")
				.append("<OrderAmount>").append(iOrderAmount).append("</OrderAmount>")
				.append("<OrderDate>").append(iOrderDate).append("</OrderDate>")
				.append("<OrderTime>").append(iOrderTime).append("</OrderTime>")
				.append("<OrderDesc>").append(iOrderDesc).append("</OrderDesc>");
		// Any other aType leaves out the URL and buyer IP elements.
		if (aType == ORDER_TYPE_PAY) {
			tXML.append("<OrderURL>").append(iOrderURL).append("</OrderURL>")
				.append("<BuyIP>").append(iBuyIP).append("</BuyIP>");
		}
		return new XMLDocument(tXML.append("</Order>").toString());
	}

	/**
	 * 订单号、金额（大于 0，两位小数）、日期（yyyy/MM/dd）和时间（HH:mm:ss）必须合法；订单地址可空，填了须是网址
	 */
	public boolean isValid() {
		// The explicit amount > 0 check is what rejects the -1 from a failed parse, whatever
		// isValidAmount returns.
		return DataVerifier.isValidString(iOrderNo, 50)
				&& iOrderAmount > 0 && DataVerifier.isValidAmount(iOrderAmount, 2)
				&& DataVerifier.isValidDate(iOrderDate)
				&& DataVerifier.isValidTime(iOrderTime)
				&& iOrderDesc.getBytes().length <= ORDER_DESC_LEN
				&& (iOrderURL.length() == 0 || DataVerifier.isValidURL(iOrderURL));
	}
}
