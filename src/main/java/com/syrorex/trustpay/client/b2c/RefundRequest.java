/*
 * Builds a single B2C refund request for an existing order, carrying the original order number, a
 * new order number and the refund amount. It supplies the protected methods getRequestMessage,
 * checkRequest and constructResponse of its TrxRequest superclass.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

public class RefundRequest extends TrxRequest{
	private String iOrderNo = "";
	private String iNewOrderNo = "";
	private double iTrxAmount = 0.00;
	
	public RefundRequest(){
		super("B2C");
	}

	protected XMLDocument getRequestMessage() {
		// Field values are appended as they are, and the amount uses Double.toString, so 100
		// becomes 100.0 and 12.5 stays 12.5.
		StringBuffer tMessage = new StringBuffer("")
		.append("<TrxRequest>")
		.append("<TrxType>").append("Refund").append("</TrxType>")
		.append("<OrderNo>").append(this.iOrderNo).append("</OrderNo>")
		.append("<NewOrderNo>").append(this.iNewOrderNo).append("</NewOrderNo>")
		.append("<TrxAmount>").append(this.iTrxAmount).append("</TrxAmount>")
		.append("</TrxRequest>");

		return new XMLDocument(tMessage.toString());
	}

	protected void checkRequest() throws TrxException {
		if(iOrderNo.length() == 0)
			throw new TrxException("1100", "商户提交的交易资料不完整", "未设定订单号！");
		// Length is counted in bytes of the platform default charset. Under UTF-8 a 20-character
		// Chinese order number is 60 bytes and exceeds the limit of 50.
		if(iOrderNo.getBytes().length > RefundBatchDetail.ORDER_NO_LEN)
			throw new TrxException("1101", "商户提交的交易资料不合法", "订单号不合法！");
		// Zero and negative amounts are rejected here, before the decimal-place check.
		if(iTrxAmount <= 0)
			throw new TrxException("1101", "商户提交的交易资料不合法", "交易金额不合法！");
		if(!DataVerifier.isValidAmount(this.iTrxAmount, 2))
			throw new TrxException("1101", "商户提交的交易资料不合法", "交易金额不合法！");
	}

	protected TrxResponse constructResponse(XMLDocument aResponseMessage) throws TrxException {
		return (new TrxResponse(aResponseMessage));
	}
	
	public RefundRequest setOrderNo(String aOrderNo){
		// Trimmed so that surrounding spaces do not count toward the empty or length checks; a
		// null argument throws NullPointerException.
		this.iOrderNo = aOrderNo.trim();
		return this;
	}

	public String getOrderNo(){
		return this.iOrderNo;
	}
	
	public RefundRequest setNewOrderNo(String aOrderNo){
		this.iNewOrderNo = aOrderNo.trim();
		return this;
	}

	public String getNewOrderNo(){
		return this.iNewOrderNo;
	}
	
	public RefundRequest setTrxAmount(double aTrxAmount){
		this.iTrxAmount = aTrxAmount;
		return this;
	}
	
	public double getTrxAmount(){
		return this.iTrxAmount;
	}

}
