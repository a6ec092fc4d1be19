/*
 * Models one order line inside an agent-debit batch: order number and amount, customer certificate
 * number, contract ID, product data and a per-order status. The XML constructor fills only the
 * order, certificate, contract, product and status fields; merchant, batch, currency and expiry
 * values are set only through the setters. checkRequest validates the fields a request needs, and
 * getStatusChinese maps the order status codes to Chinese labels.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.XMLDocument;

import java.util.ArrayList;

public class AgentBatchDetail {
	
	/**
	 * Order-level status codes used by getStatusChinese; unlike the batch codes, "0" here means
	 * success and "1" means failure.
	 */
	public static final String STATUS_UNDONE = "X";
	
	public static final String STATUS_SUCCESS = "0";
	
	public static final String STATUS_FAIL = "1";
	
	public static final String STATUS_NORESPONSE = "2";

	private String iMerchantNo = "";
	
    /**
     * Stays 30 unless setExpiredDate is called, because the XML constructor does not read it.
     */
    private int iExpiredDate = 30;
	
	private String iBatchNo = "";

	private String iBatchDate = "";

	private String iOrderNo = "";

	private double iOrderAmount = 0.0D;
	
	private String iCurrency = "";

	private String iCertificateNo = "";
	
	private String iContractID = "";
	
	private String iProductID = "";
	
	private String iProductName = "";
	
	private int iProductNum = 0;
	
	private String iOrderStatus = "";
	
	public static final int ORDER_NO_LEN = 50;
	
	
	/**
	 * Leaves every field at its default; callers fill it through the chained setters.
	 */
	public AgentBatchDetail() {
	}

	public AgentBatchDetail(com.syrorex.trustpay.client.XMLDocument aXMLDocument) { 		
		
		setOrderNo(aXMLDocument.getValueNoNull("OrderNo"));
		try
		{
			// Parse failures are swallowed without logging, so a missing or malformed OrderAmount
			// leaves 0.0, which checkRequest then tests as the amount.
			setOrderAmount(Double.parseDouble(aXMLDocument.getValueNoNull("OrderAmount")));
		}catch(Exception ex){}
		setCertificateNo(aXMLDocument.getValueNoNull("CertificateNo"));
		setContractID(aXMLDocument.getValueNoNull("ContractID"));
		setProductID(aXMLDocument.getValueNoNull("ProductID"));
		setProductName(aXMLDocument.getValueNoNull("ProductName"));
		try
		{
			// Same silent fallback: an unparsable ProductNum leaves the count at 0.
			setProductNum(Integer.parseInt(aXMLDocument.getValueNoNull("ProductNum")));
		}catch(Exception ex){}
		setOrderStatus(aXMLDocument.getValueNoNull("OrderStatus"));
		
		ArrayList tOrderItems = aXMLDocument.getDocuments("OrderItem");
		for (int i = 0; i < tOrderItems.size(); i++) {
		}
	}
	
	/**
	 * Each setter stores the value as given, without trimming, and returns this for chaining.
	 */
	public AgentBatchDetail setMerchantNo(String aMerchantNo)
	{
		iMerchantNo= aMerchantNo;	
		return this;
	}
	
	public String getMerchantNo() {
		return iMerchantNo;
	}
	
	public AgentBatchDetail setExpiredDate(int aExpiredDate)
	{
		iExpiredDate= aExpiredDate;	
		return this;
	}
	
	public int getExpiredDate() {
		return iExpiredDate;
	}
	
	public AgentBatchDetail setBatchNo(String aBatchNo)
	{
		iBatchNo = aBatchNo;
		return this;
	}

	public String getBatchNo() {
		return iBatchNo;
	}
	
	public AgentBatchDetail setBatchDate(String aBatchDate)
	{
		iBatchDate = aBatchDate;
		return this;
	}

	public String getBatchDate() {
		return iBatchDate;
	}

	public AgentBatchDetail setOrderNo(String aOrderNo)
	{
		iOrderNo = aOrderNo;
		return this;
	}

	public String getOrderNo() {
		return iOrderNo;
	}

	public AgentBatchDetail setOrderAmount(double aOrderAmount)
	{
		iOrderAmount = aOrderAmount;
		return this;
	}

	public double getOrderAmount() {
		return iOrderAmount;
	}

	public AgentBatchDetail setCurrency(String aCurrency)
	{
		iCurrency = aCurrency;
		return this;
	}

	public String getCurrency() {
		return iCurrency;
	}

	public AgentBatchDetail setCertificateNo(String aCertificateNo)
	{
		iCertificateNo = aCertificateNo;
		return this;
	}

	public String getCertificateNo() {
		return iCertificateNo;
	}

	public AgentBatchDetail setProductID(String aProductID)
	{
		iProductID = aProductID;
		return this;
	}

	public String getProductID() {
		return iProductID;
	}

	public AgentBatchDetail setProductName(String aProductName)
	{
		iProductName = aProductName;
		return this;
	}

	public String getProductName() {
		return iProductName;
	}

	public AgentBatchDetail setProductNum(int aProductNum)
	{
		iProductNum = aProductNum;
		return this;
	}

	public int getProductNum() {
		return iProductNum;
	}	
	
	public AgentBatchDetail setContractID(String aContractID)
	{
		iContractID = aContractID;
		return this;
	}

	public String getContractID() {
		return iContractID;
	}	
	
	public AgentBatchDetail setOrderStatus(String aOrderStatus)
	{
		iOrderStatus = aOrderStatus;
		return this;
	}

	public String getOrderStatus() {
		return iOrderStatus;
	}	
	

	/**
	 * Calls equals on the argument, so a null status throws NullPointerException; codes other than
	 * X, 0, 1 and 2 give the unknown-status label.
	 */
	public String getStatusChinese(String aStatus) {
		String tStatusChinese = "";

		if(aStatus.equals(STATUS_UNDONE))
		{
			tStatusChinese = "未处理";
		}
		else if(aStatus.equals(STATUS_SUCCESS))
		{
			tStatusChinese = "处理成功";
		}
		else if(aStatus.equals(STATUS_FAIL))
		{
			tStatusChinese = "处理失败";
		}
		else if(aStatus.equals(STATUS_NORESPONSE))
		{
			tStatusChinese = "无回应";
		}
		else
		{
			tStatusChinese = "未知状态";
		}
		
		return tStatusChinese;
	}
	
	/**
	 * Stops at the first invalid field and throws with code 1100, one lower than the batch-level
	 * code 1101. The order is order number, certificate number, contract ID, amount with 2
	 * decimals, product ID, then product name; product count, currency and status are not checked.
	 */
	public void checkRequest() throws TrxException {
		if (!DataVerifier.isValidString(iOrderNo))
			throw new TrxException("1100", "商户提交的交易资料不合法", "订单号不合法");
		if (!DataVerifier.isValidCertificateNo(iCertificateNo))
			throw new TrxException("1100", "商户提交的交易资料不合法", "客户身份证号不合法");
		if (!DataVerifier.isValidString(iContractID))
			throw new TrxException("1100", "商户提交的交易资料不合法", "签约协议号不合法");
		if (!DataVerifier.isValidAmount(iOrderAmount, 2))
			throw new TrxException("1100", "商户提交的交易资料不合法", "账单金额不合法");
		if (!DataVerifier.isValidString(iProductID))
			throw new TrxException("1100", "商户提交的交易资料不合法", "商品编号不合法");
		if (!DataVerifier.isValidString(iProductName))
			throw new TrxException("1100", "商户提交的交易资料不合法", "商品名称不合法");			
	}

}
