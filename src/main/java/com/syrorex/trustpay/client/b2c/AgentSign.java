/*
 * Holds one agent-signing record read from an XMLDocument: sign number, merchant, certificate type
 * and number, card, account type, status and the sign and unsign dates. Every setter trims its
 * argument and returns this, so values read from the XML lose surrounding whitespace.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.XMLDocument;

public class AgentSign {

	public static final String SIGN_STATUS_ORIGN="00";//初始未签约
	
	public static final String SIGN_STATUS_SUCESS="01";//签约成功
	
	public static final String SIGN_STATUS_FAIL="02";//签约失败
	
	public static final String UNSIGN_STATUS_SUCESS="03";//解约成功
	
	public static final String SIGN_STATUS_UNKNOWN="99";//未知
	
	private String iAgentSignNo = "";

	private String iMerchantNo = "";

	private String iCertificateType = "";

	private String iCertificateNo = "";
	
	/**
	 * Filled from the XML element Last4CardNo, not from an element named CardNo.
	 */
	private String iCardNo = "";

	private String SignDate = "";	

	private String UnSignDate = "";
	
	/**
	 * The default equals SIGN_STATUS_ORIGN, but the constructor overwrites it with the
	 * AgentSignStatus element.
	 */
	private String SignStatus = "00";//初始未签约
	
	private String AccountType="";//账户类型
	
	/**
	 * The only constructor, so an AgentSign can only be made from an XML document.
	 */
	public AgentSign(com.syrorex.trustpay.client.XMLDocument aXMLDocument) { 	
		
		setAgentSignNo(aXMLDocument.getValueNoNull("AgentSignNo"));
		setMerchantNo(aXMLDocument.getValueNoNull("MerchantNo"));
		setCardNo(aXMLDocument.getValueNoNull("Last4CardNo"));
		SetAccountType(aXMLDocument.getValueNoNull("AccountType"));
		setCertificateNo(aXMLDocument.getValueNoNull("CertificateNo"));
		setCertificateType(aXMLDocument.getValueNoNull("CertificateType"));
		SetSignStatus(aXMLDocument.getValueNoNull("AgentSignStatus"));
		setSignDate(aXMLDocument.getValueNoNull("SignDate"));
		setUnSignDate(aXMLDocument.getValueNoNull("UnSignDate"));
	}
	
	public AgentSign setAgentSignNo(String aAgentSignNo)
	{
		// trim() throws NullPointerException on a null argument; the same holds for every setter
		// in this class.
		iAgentSignNo = aAgentSignNo.trim();
		return this;
	}
	public String getAgentSignNo() {
		return iAgentSignNo;
	}
	
	public AgentSign setMerchantNo(String aMerchantNo)
	{
		iMerchantNo= aMerchantNo.trim();	
		return this;
	}
	
	public String getMerchantNo() {
		return iMerchantNo;
	}
		
	public AgentSign setCertificateType(String aCertificateType)
	{
		iCertificateType = aCertificateType.trim();
		return this;
	}
    public String getCertificateType() {
		return iCertificateType;
	}
	
	public AgentSign setCertificateNo(String aCertificateNo)
	{
		iCertificateNo = aCertificateNo.trim();
		return this;
	}
	
	public String getCertificateNo() {
		return iCertificateNo;
	}
	
	public AgentSign setCardNo(String aCardNo)
	{
		iCardNo = aCardNo.trim();
		return this;
	}

	public String getCardNo() {
		return iCardNo;
	}
	

	public AgentSign setSignDate(String aAgentSignDate)
	{
		SignDate = aAgentSignDate.trim();
		return this;
	}

	public String getSignDate()
	{
		return SignDate;
	}
	
	public AgentSign setUnSignDate(String aUnsignDate)
	{
		UnSignDate = aUnsignDate.trim();
		return this;
	}

	public String getUnSignDate()
	{
		return UnSignDate;
	}
	
	public AgentSign SetSignStatus(String aSignStatus)
	{
		SignStatus = aSignStatus.trim();
		return this;
	}

	public String getSignStatus()
	{
		return SignStatus;
	}
	
	public AgentSign SetAccountType(String aAccountType)
	{
		AccountType = aAccountType.trim();
		return this;
	}

	public String getAccountType()
	{
		return AccountType;
	}
}
