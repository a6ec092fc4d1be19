package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

/**
 * Builds a single "AgentPay" request. It can be filled through the setters or read from an
 * XMLDocument whose tag names match the ones getRequestMessage writes.
 */
public class B2CAgentPaymentRequest extends TrxRequest
{
	private String iRequestDate = "";
	private String iRequestTime = "";
	private String iOrderNo = "";
	/**
	 * Stays 30 unless it is set. checkRequest never validates it, and it is written to the message
	 * unescaped as a number.
	 */
	private int iExpiredDate = 30;
	private String  iCertificateNo = "";
	private String iCurrency = "";
	private String iAmount= "";
	private String iProductId = "";
	private String iProductName= "";
	private String iQuantity = "";
	private String iAgentSignNo = "";

   	public B2CAgentPaymentRequest()
	{
		super("B2C");
	}
	/**
	 * OrderDate and OrderTime are read into the request date and time fields. ExpiredDate goes
	 * through Integer.parseInt, so a non-numeric value makes this constructor throw
	 * NumberFormatException.
	 */
	public B2CAgentPaymentRequest(XMLDocument aXMLDocument)
	{
		super("B2C");
		this.setIRequestDate(aXMLDocument.getValueNoNull("OrderDate"));
		this.setIRequestTime(aXMLDocument.getValueNoNull("OrderTime"));
		this.setIOrderNo(aXMLDocument.getValueNoNull("OrderNo"));
		this.setIExpiredDate(Integer.parseInt(aXMLDocument.getValueNoNull("ExpiredDate")));
		this.setICertificateNo(aXMLDocument.getValueNoNull("CertificateNo"));
		this.setICurrency(aXMLDocument.getValueNoNull("Currency"));
		this.setIAmount(aXMLDocument.getValueNoNull("Amount"));
		this.setIProductId(aXMLDocument.getValueNoNull("ProductId"));
		this.setIProductName(aXMLDocument.getValueNoNull("ProductName"));
		this.setIQuantity(aXMLDocument.getValueNoNull("Quantity"));
		this.setIAgentSignNo(aXMLDocument.getValueNoNull("AgentSignNo"));
	}
	/**
	 * Returns the iProductName.
	 * @return String
	 */
	public String getIProductName()
	{
		return iProductName;
	}

	/**
	 * Sets the iProductName.
	 * @param productName The iProductName to set
	 */
	public void setIProductName(String productName)
	{
		this.iProductName = productName;
	}

	/**
	 * Returns the iQuantity.
	 * @return String
	 */
	public String getIQuantity()
	{
		return iQuantity;
	}

	/**
	 * Sets the iQuantity.
	 * @param quantity The iQuantity to set
	 */
	public void setIQuantity(String quantity)
	{
		this.iQuantity = quantity;
	}

	/**
	 * Returns the iCurrency.
	 * @return String
	 */
	public String getICurrency()
	{
		return iCurrency;
	}

	/**
	 * Sets the iCurrency.
	 * @param currency The iCurrency to set
	 */
	public void setICurrency(String currency)
	{
		this.iCurrency = currency;
	}

	/**
	 * Returns the iAmount.
	 * @return String
	 */
	public String getIAmount()
	{
		return iAmount;
	}

	/**
	 * Sets the iAmount.
	 * @param amount The iAmount to set
	 */
	public void setIAmount(String amount)
	{
		this.iAmount = amount;
	}

	/**
	 * Returns the iProductId.
	 * @return String
	 */
	public String getIProductId()
	{
		return iProductId;
	}

	/**
	 * Sets the iProductId.
	 * @param productId The iProductId to set
	 */
	public void setIProductId(String productId)
	{
		this.iProductId = productId;
	}

	/**
	 * Returns the iRequestDate.
	 * @return String
	 */
	public String getIRequestDate()
	{
		return iRequestDate;
	}

	/**
	 * Sets the iRequestDate.
	 * @param requestDate The iRequestDate to set
	 */
	public void setIRequestDate(String requestDate)
	{
		this.iRequestDate = requestDate;
	}

	/**
	 * Returns the iRequestTime.
	 * @return String
	 */
	public String getIRequestTime()
	{
		return iRequestTime;
	}

	/**
	 * Sets the iRequestTime.
	 * @param requestTime The iRequestTime to set
	 */
	public void setIRequestTime(String requestTime)
	{
		this.iRequestTime = requestTime;
	}

	/**
	 * Returns the iOrderNo.
	 * @return String
	 */
	public String getIOrderNo()
	{
		return iOrderNo;
	}

	/**
	 * Sets the iOrderNo.
	 * @param orderNo The iOrderNo to set
	 */
	public void setIOrderNo(String orderNo)
	{
		this.iOrderNo = orderNo;
	}

	/**
	 * Returns the iExpiredDate.
	 * @return int
	 */
	public int getIExpiredDate()
	{
		return iExpiredDate;
	}

	/**
	 * Sets the iExpiredDate.
	 * @param expiredDate The iExpiredDate to set
	 */
	public void setIExpiredDate(int expiredDate)
	{
		this.iExpiredDate = expiredDate;
	}

	/**
	 * Returns the iCertificateNo.
	 * @return String
	 */
	public String getICertificateNo()
	{
		return iCertificateNo;
	}

	/**
	 * Sets the iCertificateNo.
	 * @param certificateNo The iCertificateNo to set
	 */
	public void setICertificateNo(String certificateNo)
	{
		this.iCertificateNo = certificateNo;
	}

	/**
	 * Returns the iAgentSignNo.
	 * @return String
	 */
	public String getIAgentSignNo()
	{
		return iAgentSignNo;
	}

	/**
	 * Sets the iAgentSignNo.
	 * @param agentSignNo The iAgentSignNo to set
	 */
	public void setIAgentSignNo(String agentSignNo)
	{
		this.iAgentSignNo = agentSignNo;
	}

	 /**
	  * All presence checks run first, in a fixed order, and fail with code "1100". Date and time
	  * formats are checked afterwards with code "1101", so a format error is only reported once
	  * every required field has passed the presence check. Amount and quantity are checked for
	  * presence only, not as numbers.
	  */
	 protected void checkRequest() throws TrxException
      {
		if (!DataVerifier.isValidString(iOrderNo))
		{
			throw new TrxException("1100", "商户提交的交易资料不合法","订单号不合法");
		}
		if (!DataVerifier.isValidString(iRequestDate))
		{
			throw new TrxException("1100", "商户提交的交易资料不合法","订单日期不合法");
		}
		if (!DataVerifier.isValidString(iRequestTime))
		{
			throw new TrxException("1100", "商户提交的交易资料不合法","订单时间不合法");
		}
	    if (!DataVerifier.isValidString(iCertificateNo))
		{
		    throw new TrxException("1100", "商户提交的交易资料不合法","客户证件号码不合法");
		}
	    if (!DataVerifier.isValidString(iAgentSignNo))
		{
		    throw new TrxException("1100", "商户提交的交易资料不合法","签约协议号不合法");
		}
		if (!DataVerifier.isValidString(iCurrency))
		{
			throw new TrxException("1100", "商户提交的交易资料不合法","账单币种不合法");
		}
		if (!DataVerifier.isValidString(iAmount))
		{
			throw new TrxException("1100", "商户提交的交易资料不合法","账单金额不合法");
		}

		if (!DataVerifier.isValidString(iProductId))
		{
			throw new TrxException("1100", "商户提交的交易资料不合法","商品编号不合法");
		}
		if (!DataVerifier.isValidString(iProductName))
		{
			throw new TrxException("1100", "商户提交的交易资料不合法","商品名称不合法");
		}
		if (!DataVerifier.isValidString(iQuantity))
		{
			throw new TrxException("1100", "商户提交的交易资料不合法","商品数量不合法");
		}

		// The format checks come after the presence checks, so they only see values that already
		// passed isValidString.
		if (!DataVerifier.isValidDate(iRequestDate))
		{
			throw new TrxException("1101", "商户提交的交易资料不合法","订单日期格式不正确");
		}
		if (!DataVerifier.isValidTime(iRequestTime))
		{
			throw new TrxException("1101", "商户提交的交易资料不合法","订单时间格式不正确");
		}
	 }
       protected TrxResponse constructResponse(XMLDocument aResponseMessage) throws TrxException
       {
	   	return new TrxResponse( aResponseMessage );
       }
        /**
         * The element names here are the same ones the XMLDocument constructor reads. If a tag is
         * renamed in one place it must be renamed in the other, or read-back requests lose that
         * field.
         */
        protected XMLDocument getRequestMessage() throws TrxException
       {
	   	StringBuffer tMessage = new StringBuffer("");
	   	tMessage.append("<TrxRequest>")
		   	.append("<TrxType>").append("AgentPay").append("</TrxType>")
		   	.append("<OrderNo>").append(escapeXml(iOrderNo)).append("</OrderNo>")
		   	.append("<ExpiredDate>").append(iExpiredDate).append("</ExpiredDate>")
		   	.append("<CertificateNo>").append(escapeXml(iCertificateNo)).append("</CertificateNo>")
		   	.append("<OrderDate>").append(escapeXml(iRequestDate)).append("</OrderDate>")
		   	.append("<OrderTime>").append(escapeXml(iRequestTime)).append("</OrderTime>")
		   	.append("<Currency>").append(escapeXml(iCurrency)).append("</Currency>")
		   	.append("<Amount>").append(escapeXml(iAmount)).append("</Amount>")
		   	.append("<ProductId>").append(escapeXml(iProductId)).append("</ProductId>")
		   	.append("<ProductName>").append(escapeXml(iProductName)).append("</ProductName>")
		   	.append("<Quantity>").append(escapeXml(iQuantity)).append("</Quantity>")
		   	.append("<AgentSignNo>").append(escapeXml(iAgentSignNo)).append("</AgentSignNo>")
		   	.append("</TrxRequest>");
	   	return new XMLDocument(tMessage.toString());
       }
       /**
        * String.valueOf turns a null field into the text "null". The five XML special characters
        * are replaced and everything else is copied as it is. The other requests of this package
        * escape their free text with it too.
        */
       static String escapeXml(Object aValue)
       {
	   	String tValue = String.valueOf(aValue);
	   	StringBuffer tBuffer = new StringBuffer(tValue.length());
	   	for (int i = 0; i < tValue.length(); i++)
	   	{
		   	char c = tValue.charAt(i);
		   	switch (c)
		   	{
			   	case '&': tBuffer.append("&amp;"); break;
			   	case '<': tBuffer.append("&lt;"); break;
			   	case '>': tBuffer.append("&gt;"); break;
			   	case '"': tBuffer.append("&quot;"); break;
			   	case '\'': tBuffer.append("&apos;"); break;
			   	default: tBuffer.append(c);
		   	}
	   	}
	   	return tBuffer.toString();
       }
}
