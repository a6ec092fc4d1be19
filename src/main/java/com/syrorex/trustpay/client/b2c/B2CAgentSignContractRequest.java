/*
 * Validates the fields of a B2C agent-signing request and serialises them into a TrxRequest XML
 * message. Fields are filled either through the setters or from an XMLDocument whose element names
 * match the ones getRequestMessage writes, so a message built here can be read back. In
 * checkRequest, presence checks fail with code 1100, and value, format and length checks fail with
 * code 1101. getRequestMessage adds the fixed values AgentSign and Sign, and constructResponse
 * wraps any reply in a plain TrxResponse.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

/*
 * 代理签约请求
 */
public class B2CAgentSignContractRequest extends TrxRequest
{
	/**
	 * The only two notify types checkRequest accepts; any other non-empty value fails with code
	 * 1101.
	 */
	public static final String NOTIFY_TYPE_URL = "0"; // 通知方式：网址
	public static final String NOTIFY_TYPE_SERVER = "1"; // 通知方式：服务器
	
	/**
	 * Compared against the byte count from getBytes() in the platform default charset, so a
	 * non-ASCII character can use more than one of the 200.
	 */
	public static final int RESULT_NOTIFY_URL_LEN = 200; // 结果通知网址最大长度
	
	/**
	 * The only field that starts as null; the other strings start empty.
	 */
	private String iResultNotifyURL = null; // 结果通知网址
	private String iCertificateNo = ""; // 证件号码
	private String iCertificateType = ""; // 证件类型 
	private String iCardType = ""; // 农行卡类型
	private String iRequestDate = ""; //  请求日期
	private String iRequestTime = ""; //  请求时间
	private String iOrderNo = ""; 	// 订单号
	/**
	 * The XML constructor always calls setIInvaidDate with whatever getValueNoNull returns, so
	 * this default is kept only for objects built with the no-argument constructor.
	 */
	private String iInvaidDate = "2099/01/01"; //过期时间
	private String iNotifyType = ""; // 通知标志
	
	
	public B2CAgentSignContractRequest()
	{
		super("B2C");
	}
	
	/**
	 * The element names are the ones getRequestMessage writes, so the request date and time are
	 * read from OrderDate and OrderTime rather than from names matching the fields.
	 */
	public B2CAgentSignContractRequest(XMLDocument aXMLDocument)
	{
		super("B2C");
		this.setICertificateType(aXMLDocument.getValueNoNull("CertificateType"));
		this.setICertificateNo(aXMLDocument.getValueNoNull("CertificateNo"));
		this.setICardType(aXMLDocument.getValueNoNull("CardType"));		
		this.setIResultNotifyURL(aXMLDocument.getValueNoNull("ResultNotifyURL"));
		this.setINotifyType(aXMLDocument.getValueNoNull("NotifyType"));
		this.setIRequestDate(aXMLDocument.getValueNoNull("OrderDate"));
		this.setIRequestTime(aXMLDocument.getValueNoNull("OrderTime"));
		this.setIOrderNo(aXMLDocument.getValueNoNull("OrderNo"));
		this.setIInvaidDate(aXMLDocument.getValueNoNull("InvaidDate"));
		
	}

	public String getIResultNotifyURL()
	{
		return iResultNotifyURL;
	}
	public void setIResultNotifyURL(String resultNotifyURL)
	{
		iResultNotifyURL = resultNotifyURL;
	}
	public String getICertificateNo() 
	{
		return iCertificateNo;
	}
	public void setICertificateNo(String certificateNo)
	{
		iCertificateNo = certificateNo;
	}
	/**
	 * @return Returns the iCertificateType.
	 */
	public String getICertificateType()
	{
		return iCertificateType;
	}
	/**
	 * @param certificateType The iCertificateType to set.
	 */
	public void setICertificateType(String certificateType)
	{
		iCertificateType = certificateType;
	}

	/**
	 * @return Returns the iCardType.
	 */
	public String getICardType()
	{
		return iCardType;
	}
	/**
	 * @param cardType The iCardType to set.
	 */
	public void setICardType(String cardType)
	{
		iCardType = cardType;
	}
	/**
	 * @return Returns the iRequestDate.
	 */
	public String getIRequestDate()
	{
		return iRequestDate;
	}
	/**
	 * @param requestDate The iRequestDate to set.
	 */
	public void setIRequestDate(String requestDate)
	{
		iRequestDate = requestDate;
	}
	/**
	 * @return Returns the iRequestTime.
	 */
	public String getIRequestTime()
	{
		return iRequestTime;
	}
	/**
	 * @param requestTime The iRequestTime to set.
	 */
	public void setIRequestTime(String requestTime)
	{
		iRequestTime = requestTime;
	}
	/**
	 * @return Returns the iOrderNo.
	 */
	public String getIOrderNo()
	{
		return iOrderNo;
	}
	/**
	 * @param orderNo The iOrderNo to set.
	 */
	public void setIOrderNo(String orderNo)
	{
		iOrderNo = orderNo;
	}
	/**
	 * @return Returns the iInvaidDate.
	 */
	public String getIInvaidDate()
	{
		return iInvaidDate;
	}
	/**
	 * @param invaidDate The iInvaidDate to set.
	 */
	public void setIInvaidDate(String invaidDate)
	{
		iInvaidDate = invaidDate;
	}
	/**
	 * @return Returns the iNotifyType.
	 */
	public String getINotifyType()
	{
		return iNotifyType;
	}
	/**
	 * @param notifyType The iNotifyType to set.
	 */
	public void setINotifyType(String notifyType)
	{
		iNotifyType = notifyType;
	}
	/* 
	 * 验证交易资料
	 */
	protected void checkRequest() throws TrxException
	{
		// All presence checks run before any format check, so a missing field reports 1100 even if
		// another field is malformed.
		if (!DataVerifier.isValidString(iResultNotifyURL))
		{
			throw new TrxException("1100",
					"商户提交的交易资料不合法",
					"验证结果回传网址不合法");
		}
		
		if (!DataVerifier.isValidString(iOrderNo))
		{
			throw new TrxException("1100",
					"商户提交的交易资料不合法",
					"订单号不合法");
		}
		if (!DataVerifier.isValidString(iRequestDate))
		{
			throw new TrxException("1100",
					"商户提交的交易资料不合法",
					"订单日期不合法");
		}
		if (!DataVerifier.isValidString(iRequestTime))
		{
			throw new TrxException("1100",
					"商户提交的交易资料不合法",
					"订单时间不合法");
		}
		
		if (!DataVerifier.isValidString(iInvaidDate))
		{
			throw new TrxException("1100",
					"商户提交的交易资料不合法",
					"过期时间不合法");
		}		
		
		if (!DataVerifier.isValidString(iCertificateType))
		{
			throw new TrxException("1100",
					"商户提交的交易资料不合法",
					"客户证件类型不合法");
		}
		
		if (!DataVerifier.isValidString(iCertificateNo))
		{
			throw new TrxException("1100",
					"商户提交的交易资料不合法",
					"客户证件号码不合法");
		}
		
		if (!DataVerifier.isValidString(iNotifyType))
		{
			throw new TrxException("1100",
					"商户提交的交易资料不合法",
					"通知类型不合法");
		}		
		
		// Exact string match, so only "0" or "1" pass; for example " 1" with a space fails here
		// with 1101.
		if (!iNotifyType.equals(NOTIFY_TYPE_URL)
			&& !iNotifyType.equals(NOTIFY_TYPE_SERVER))
		{
			throw new TrxException("1101",
					"商户提交的交易资料不合法",
					"通知类型未定义！");
		}
		// The combined type-and-number check runs before the type is narrowed to "I", so a bad
		// number for another type reports this message rather than the identity-card one.
		if (!DataVerifier.isValidCertificate(iCertificateType, iCertificateNo))
		{
			throw new TrxException("1101",
					"商户提交的交易资料不合法",
					"证件类型、证件号码不合法");
		}
		// 只接受公民身份证
		if (!iCertificateType.equals("I"))
		{
			throw new TrxException("1101",
					"商户提交的交易资料不合法",
					"证件类型必须为公民身份证");
		}
		// iCardType has no presence check of its own. The empty default fails here with 1101, and
		// a null set through setICardType would raise NullPointerException instead of
		// TrxException.
		if (!iCardType.equals("1")
			&& !iCardType.equals("2")
			&& !iCardType.equals("A"))
		{
			throw new TrxException("1101",
					"商户提交的交易资料不合法",
					"农行卡类型不合法");
		}
		if (!DataVerifier.isValidURL(iResultNotifyURL))
		{
			throw new TrxException("1101",
					"商户提交的交易资料不合法",
					"结果回传网址不合法");
		}
		// For example, a 201-byte URL is rejected and a 200-byte one passes. The code is 1101, but
		// the message text matches the earlier 1100 presence failure.
		if (iResultNotifyURL.getBytes().length > RESULT_NOTIFY_URL_LEN)
		{
			throw new TrxException("1101",
					"商户提交的交易资料不合法",
					"验证结果回传网址不合法！");
		}
		
		// The accepted date and time formats are whatever DataVerifier defines; the same date rule
		// applies to the expiry date below.
		if (!DataVerifier.isValidDate(iRequestDate))
		{
			throw new TrxException("1101",
					"商户提交的交易资料不合法",
					"订单日期格式不正确");
		}
		if (!DataVerifier.isValidTime(iRequestTime))
		{
			throw new TrxException("1101",
					"商户提交的交易资料不合法",
					"订单时间格式不正确");
		}
		if (!DataVerifier.isValidDate(iInvaidDate))
		{
			throw new TrxException("1101",
					"商户提交的交易资料不合法",
					"过期时间格式不正确");
		}		
	}

	/* 
	 * 构造响应对象
	 */
	protected TrxResponse constructResponse(XMLDocument aResponseMessage)
		throws TrxException
	{
		// Uses a plain TrxResponse, so the reply gets no signing-specific parsing here.
		return new TrxResponse(aResponseMessage);
	}
	
	/* 
	 * 构造代理签约请求报文
	 */
	protected XMLDocument getRequestMessage() throws TrxException
	{
		// Field values are appended verbatim with no XML escaping, so their text goes into the
		// message exactly as set.
		StringBuffer tMessage = new StringBuffer("");
		tMessage.append("<TrxRequest>");
			// Fixed transaction type; no field of this class changes it.
			tMessage.append("<TrxType>"); 
			tMessage.append("AgentSign"); 
			tMessage.append("</TrxType>");
			tMessage.append("<CertificateType>"); 
			tMessage.append(iCertificateType); 
			tMessage.append("</CertificateType>");
			tMessage.append("<CertificateNo>"); 
			tMessage.append(iCertificateNo); 
			tMessage.append("</CertificateNo>");
			tMessage.append("<CardType>"); 
			tMessage.append(iCardType); 
			tMessage.append("</CardType>");
			tMessage.append("<ResultNotifyURL>"); 
			tMessage.append(iResultNotifyURL); 
			tMessage.append("</ResultNotifyURL>");
			tMessage.append("<NotifyType>"); 
			tMessage.append(iNotifyType); 
			tMessage.append("</NotifyType>");			
			tMessage.append("<OrderNo>"); 
			tMessage.append(iOrderNo); 
			tMessage.append("</OrderNo>");
			tMessage.append("<OrderDate>"); 
			tMessage.append(iRequestDate); 
			tMessage.append("</OrderDate>");
			tMessage.append("<OrderTime>");  
			tMessage.append(iRequestTime); 
			tMessage.append("</OrderTime>");
			// This tag spelling is also the name the XML constructor reads, so change both
			// together.
			tMessage.append("<InvaidDate>"); 
			tMessage.append(iInvaidDate); 
			tMessage.append("</InvaidDate>");
			// A constant; no field or setter of this class changes it.
			tMessage.append("<IsSign>"); 
			tMessage.append("Sign"); 
			tMessage.append("</IsSign>");
			
		tMessage.append("</TrxRequest>");
		
		return new XMLDocument(tMessage.toString());
	}
}
