/*
 * Models the client's request message for a B2C identity verification of a bank card against a
 * certificate. The fields are filled through setters or from an XMLDocument and serialized by
 * getRequestMessage under TrxType IdentityVerifyReq. checkRequest first runs presence checks with
 * code 1100, then format checks with code 1101. Each check throws on its own, so the first failing
 * check decides the error. The reply is wrapped in a plain TrxResponse.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

/*
    B2C交易中的的身份验证交易，客户端发送给服务器端的的请求报文类
*/
public class IdentityVerifyRequest extends TrxRequest
{
	private String iResultNotifyURL = "";    //交易结果通知URL
	private String iBankCardNo = "";         //银行卡号
	private String iCertificateType = "";    //证件类型
	private String iCertificateNo = "";      //证件号码
	/**
	 * Read from and written to the OrderDate element, as the request time is with OrderTime.
	 */
	private String iRequestDate = "";        //请求日期
	private String iRequestTime = "";        //请求时间

	/**
	 * Compared with the URL's byte length in the default charset, not its character count.
	 */
	public static final int RESULT_NOTIFY_URL_LEN = 200;

	/**
	 * 身份验证请求构造函数
	 */
 	public IdentityVerifyRequest()
	{
		//B2C身份验证交易
		super("B2C");
	}
	/**
	 * 身份验证请求构造函数
	 */
	public IdentityVerifyRequest(XMLDocument aXMLDocument)
	{
		//B2C身份验证交易
		super("B2C");

		setCertificateType(aXMLDocument.getValueNoNull("CertificateType"));
		setCertificateNo(aXMLDocument.getValueNoNull("CertificateNo"));
		setBankCardNo(aXMLDocument.getValueNoNull("BankCardNo"));
		setResultNotifyURL(aXMLDocument.getValueNoNull("ResultNotifyURL"));
		// The element names are OrderDate and OrderTime in both directions, so a message built by
		// getRequestMessage reads back into the same fields.
		setRequestDate(aXMLDocument.getValueNoNull("OrderDate"));
		setRequestTime(aXMLDocument.getValueNoNull("OrderTime"));
	}
	/**
	 * 将身份验证请求报文打包成XMLDocument对象
	 * @return XMLDocument
	 */
 	protected XMLDocument getRequestMessage()
	{
		//组装客户端请求信息
		StringBuffer tMessage = new StringBuffer("");

								 // Elements are written in a fixed order, and each value is
								 // appended exactly as stored.
								 tMessage.append("<TrxRequest>");
		                         tMessage.append("<TrxType>").append("IdentityVerifyReq").append("</TrxType>");
								 tMessage.append("<CertificateType>").append(iCertificateType).append("</CertificateType>");
								 tMessage.append("<CertificateNo>").append(iCertificateNo).append("</CertificateNo>");
								 tMessage.append("<BankCardNo>").append(iBankCardNo).append("</BankCardNo>");
								 tMessage.append("<ResultNotifyURL>").append(iResultNotifyURL).append("</ResultNotifyURL>");
								 tMessage.append("<OrderDate>").append(iRequestDate).append("</OrderDate>");
								 tMessage.append("<OrderTime>").append(iRequestTime).append("</OrderTime>");
								 tMessage.append("</TrxRequest>");
		return new XMLDocument(tMessage.toString());
	}
	/**
	 * 检验身份验证请求报文的合法性和完整性
	 */
	protected void checkRequest() throws TrxException
	{
		//客户端请求报文类中数据不完整
		if(!DataVerifier.isValidString(iResultNotifyURL))
			throw new TrxException("1100","商户提交的交易资料不合法","验证结果回传网址不合法");
		// These presence checks run before any format check, so an empty date reports 1100 rather
		// than a format error.
		if(!DataVerifier.isValidString(iRequestDate))
			throw new TrxException("1100","商户提交的交易资料不合法","订单日期不合法");
		if(!DataVerifier.isValidString(iRequestTime))
			throw new TrxException("1100","商户提交的交易资料不合法","订单时间不合法");

		//客户端请求报文类中数据不合法
		if(!DataVerifier.isValidBankCardNo(iBankCardNo))
			throw new TrxException("1101","商户提交的交易资料不合法","银行卡号不合法");
		// Certificate type and number are validated together as a pair.
		if(!DataVerifier.isValidCertificate(iCertificateType,iCertificateNo))
			throw new TrxException("1101","商户提交的交易资料不合法","证件类型、证件号码不合法");
		if(!DataVerifier.isValidURL(iResultNotifyURL))
			throw new TrxException("1101","商户提交的交易资料不合法","结果回传网址不合法");
		// A URL of 201 ASCII characters is 201 bytes, which exceeds 200 and is rejected.
		if(iResultNotifyURL.getBytes().length > RESULT_NOTIFY_URL_LEN)
			throw new TrxException("1101","商户提交的交易资料不合法","验证结果回传网址不合法！");
		// The accepted formats for date and time are those that DataVerifier enforces.
		if(!DataVerifier.isValidDate(iRequestDate))
			throw new TrxException("1101","商户提交的交易资料不合法","订单日期格式不正确");
		if(!DataVerifier.isValidTime(iRequestTime))
			throw new TrxException("1101","商户提交的交易资料不合法","订单时间格式不正确");

	}
    /**
	 * 根据后台服务器返回后的XMLDocument对象生成相应对象
     * @param aResponseMessage XMLDocument
	 * @return TrxResponse
	 */
	protected TrxResponse constructResponse(XMLDocument aResponseMessage) throws TrxException
	{
		// The reply is returned without any field extraction.
		return new TrxResponse(aResponseMessage);
	}

	//以下为接口函数
	public IdentityVerifyRequest setResultNotifyURL(String aResultNotifyURL)
	{
		// The URL is trimmed, so a null argument throws NullPointerException. This is the only
		// chainable setter here.
		iResultNotifyURL = aResultNotifyURL.trim();
		return this;
	}
	public String getResultNotifyURL()
	{
		return iResultNotifyURL;
	}
	public String getBankCardNo()
	{
		return iBankCardNo;
	}
	public String getCertificateNo()
	{
		return iCertificateNo;
	}
	public String getCertificateType()
	{
		return iCertificateType;
	}
	public String getRequestDate()
	{
		return iRequestDate;
	}
	public String getRequestTime()
	{
		return iRequestTime;
	}
	/**
	 * Unlike setResultNotifyURL, these setters return void and store values untrimmed.
	 */
	public void setBankCardNo(String aBankCardNo)
	{
		iBankCardNo = aBankCardNo;
	}
	public void setCertificateNo(String aCertificateNo)
	{
		iCertificateNo = aCertificateNo;
	}
	public void setCertificateType(String aCertificateType)
	{
		iCertificateType = aCertificateType;
	}
	public void setRequestDate(String aRequestDate)
	{
		iRequestDate = aRequestDate;
	}
	public void setRequestTime(String aRequestTime)
	{
		iRequestTime = aRequestTime;
	}

}
