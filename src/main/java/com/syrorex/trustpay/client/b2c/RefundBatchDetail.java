/*
 * Describes one order inside a batch refund: original and new order numbers, amount, status and
 * currency, plus the merchant, batch number and batch date. An entry is built by chained setters
 * or read from an XMLDocument. checkRequest validates the order numbers and amount, and
 * getStatusChinese maps a status code to display text.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.XMLDocument;

public class RefundBatchDetail {
	/**
	 * Byte-length limit for order numbers, also used by RefundRequest.checkRequest.
	 */
	public static final int ORDER_NO_LEN = 50;
	public static final String STATUS_SUCCESS = "0";
	public static final String STATUS_FAIL = "1";
	public static final String STATUS_NORESPONSE = "2";
	/**
	 * Item codes differ from the batch codes: "0" here is STATUS_SUCCESS, while in RefundBatch "0"
	 * is STATUS_UNCHECK. The two sets of codes must not be mixed.
	 */
	public static final String STATUS_UNDONE = "X";

	private String iMerchantNo = "";
	private String iBatchNo = "";
	private String iBatchDate = "";
	private String iOrderNo = "";
	private String iNewOrderNo = "";
	private double iOrderAmount = 0.00d;
	private String iOrderStatus = "";
	private String iCurrency = "";
	
	public RefundBatchDetail(){
	}
	
	/**
	 * Only OrderNo, NewOrderNo, OrderAmount and OrderStatus are read from XML. The merchant, batch
	 * and currency fields stay empty unless set.
	 */
	public RefundBatchDetail(XMLDocument aXMLDocument){
		this.setOrderNo(aXMLDocument.getValueNoNull("OrderNo"));
		this.setNewOrderNo(aXMLDocument.getValueNoNull("NewOrderNo"));
		// An amount that does not parse is silently ignored, leaving 0.00.
		try{			
			this.setOrderAmount(Double.parseDouble(aXMLDocument.getValueNoNull("OrderAmount")));
		}catch(Exception e){}
		this.setOrderStatus(aXMLDocument.getValueNoNull("OrderStatus"));
	}
	
	public RefundBatchDetail setMerchantNo(String aMerchantNo){
		this.iMerchantNo = aMerchantNo;
		return this;
	}
	
	public String getMerchantNo(){
		return this.iMerchantNo;
	}
	
	public RefundBatchDetail setBatchNo(String aBatchNo){
		this.iBatchNo = aBatchNo;
		return this;
	}
	
	public String getBatchNo(){
		return this.iBatchNo;
	}
	
	public RefundBatchDetail setBatchDate(String aBatchDate){
		this.iBatchDate = aBatchDate;
		return this;
	}
	
	public String getBatchDate(){
		return this.iBatchDate;
	}
	
	public RefundBatchDetail setOrderNo(String aOrderNo){
		this.iOrderNo = aOrderNo;
		return this;
	}
	
	public String getOrderNo(){
		return this.iOrderNo;
	}

	public RefundBatchDetail setNewOrderNo(String aOrderNo){
		this.iNewOrderNo = aOrderNo;
		return this;
	}
	
	public String getNewOrderNo(){
		return this.iNewOrderNo;
	}

	public RefundBatchDetail setOrderAmount(double aOrderAmount){
		this.iOrderAmount = aOrderAmount;
		return this;
	}
	
	public double getOrderAmount(){
		return this.iOrderAmount;
	}

	public RefundBatchDetail setCurrency(String aCurrency){
		this.iCurrency = aCurrency;
		return this;
	}
	
	public String getCurrency(){
		return this.iCurrency;
	}

	public RefundBatchDetail setOrderStatus(String aOrderStatus){
		this.iOrderStatus = aOrderStatus;
		return this;
	}
	
	public String getOrderStatus(){
		return this.iOrderStatus;
	}
	
	/**
	 * Labels the code passed in, not this entry's own status. Any value other than X, 0, 1 or 2
	 * gets the unknown-status text, and null throws NullPointerException.
	 */
	public String getStatusChinese(String aStatus){
		String tStatusChinese = "";
		if(aStatus.equals(RefundBatchDetail.STATUS_UNDONE))
			tStatusChinese = "未处理";
		else if(aStatus.equals(RefundBatchDetail.STATUS_SUCCESS))
			tStatusChinese = "处理成功";
		else if(aStatus.equals(RefundBatchDetail.STATUS_FAIL))
			tStatusChinese = "处理失败";
		else if(aStatus.equals(RefundBatchDetail.STATUS_NORESPONSE))
			tStatusChinese = "无回应";
		else
			tStatusChinese = "未知状态";
		return tStatusChinese;
	}
	
	/**
	 * Checks the order number, then the new order number, then the amount (with 2 passed to
	 * isValidAmount). It stops at the first failure and throws code 1100.
	 */
	public void checkRequest() throws TrxException{
		if(!DataVerifier.isValidString(this.iOrderNo))		
			throw new TrxException("1100", "商户提交的交易资料不合法", "订单号不合法");		
		if(!DataVerifier.isValidString(this.iNewOrderNo))		
			throw new TrxException("1100", "商户提交的交易资料不合法", "新订单号不合法");		
		if(!DataVerifier.isValidAmount(this.iOrderAmount, 2))		
			throw new TrxException("1100", "商户提交的交易资料不合法", "账单金额不合法");		
	}

}
