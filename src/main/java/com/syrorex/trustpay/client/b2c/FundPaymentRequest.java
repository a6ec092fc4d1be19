/*
 * Models the client's request message for a B2C fund purchase. It carries an order and product,
 * payment, notification, sub-type, certificate and bank-card fields, which are filled either
 * through chained setters or by reading named elements from an XMLDocument. getRequestMessage
 * writes the fields into a TrxRequest element whose TrxType is FundPayReq. checkRequest tests the
 * fields in a fixed else-if chain and throws a TrxException at the first failure: code 1100 for
 * missing data and 1101 for invalid data. constructResponse wraps the server reply in a plain
 * TrxResponse.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

/*
    B2C交易中购买基金交易中，客户端发送给服务器端的的请求报文类
*/
public class FundPaymentRequest extends TrxRequest
{
	/**
	 * These two values match the only TrxSubType values checkRequest accepts, although
	 * checkRequest compares against the literals "1" and "2" rather than these constants.
	 */
	public static final String TRX_OPEN_ACCOUNT = "1";    //开户+购买基金
	public static final String TRX_BUY_FUND = "2";        //仅购买基金
	public static final String PRD_TYPE_ONE = "1";        //普通商品
	public static final String PRD_TYPE_TWO = "2";        //虚拟商品
	public static final String PAY_TYPE_ABC = "1";        //农行全款支付
	public static final String PAY_TYPE_INT = "2";        //点卡分期支付
	public static final String NOTIFY_TYPE_URL = "0";     //服务器页面以URL方式通知客户
	public static final String NOTIFY_TYPE_SERVER = "1";  //服务器页面以服务器方式通知
	/**
	 * checkRequest measures both limits in bytes of the platform default charset, not in
	 * characters. For example, 100 Chinese characters take 300 bytes in UTF-8 and are rejected,
	 * yet take 200 bytes in GBK and pass.
	 */
	public static final int RESULT_NOTIFY_URL_LEN = 200;  //交易结果通知URL最大长度
	public static final int MERCHANT_REMARKS_LEN = 200;   //商户备注信息最大长度

	/**
	 * Starts null, and checkRequest raises code 1100 until an order is set.
	 */
	private Order iOrder = null;            //订单对象
	/**
	 * checkRequest accepts only PRD_TYPE_ONE or PRD_TYPE_TWO, and a null value raises code 1100
	 * before the equals test.
	 */
	private String iProductType = PRD_TYPE_ONE;            //商品种类
	private String iNotifyType = NOTIFY_TYPE_URL;          //是否页面交互支付标识
	private String iPaymentType = PAY_TYPE_ABC;            //支付类型  1--农行支付  2--点卡分期
	private String iResultNotifyURL = "";                  //后台交易通知URL
	private String iMerchantRemarks = "";                  //商户备注信息
	/**
	 * Starts empty, which checkRequest rejects, so a sub-type must be set explicitly.
	 */
	private String iTrxSubType = "";                       //交易子类型
	/**
	 * With sub-type "1", both certificate fields must be non-blank after trimming, or checkRequest
	 * throws 1101 with no detail text.
	 */
	private String iCertificateNo = "";                    //证件号码
	private String iCertificateType = "";                  //证件类型
	/**
	 * Must be non-blank after trimming for either sub-type.
	 */
	private String iBankCardNo = "";                       //银行卡号、存折号、一卡通号、一折通号、社保卡号

	/**
	 * 基金购买交易服务器请求报文类构造函数
	 */
	public FundPaymentRequest()
	{
		//B2C基金交易
		super("B2C");
	}
	/**
	 * 基金购买交易服务器请求报文类构造函数
	 */
	public FundPaymentRequest(XMLDocument aXMLDocument)
	{
		//B2C基金交易
		super("B2C");

		// The order is built from the whole request document, not from a sub-element.
		setOrder(new Order(aXMLDocument));
		// Every value passes through its setter, so the result notify URL and the remarks are
		// trimmed while the other strings are stored as read.
		setProductType(aXMLDocument.getValueNoNull("ProductType"));
		setPaymentType(aXMLDocument.getValueNoNull("PaymentType"));
		setNotifyType(aXMLDocument.getValueNoNull("NotifyType"));
		setResultNotifyURL(aXMLDocument.getValueNoNull("ResultNotifyURL"));
		setMerchantRemarks(aXMLDocument.getValueNoNull("MerchantRemarks"));
		setBankCardNo(aXMLDocument.getValueNoNull("BankCardNo"));

		setTrxSubType(aXMLDocument.getValueNoNull("TrxSubType"));
		setCertificateNo(aXMLDocument.getValueNoNull("CertificateNo"));
		setCertificateType(aXMLDocument.getValueNoNull("CertificateType"));
	}
	/**
	 * 将基金购买交易请求报文打包成XMLDocument对象
	 * @return XMLDocument
	 */
	protected XMLDocument getRequestMessage()
	{
		//组装客户端请求信息
		StringBuffer tMessage = new StringBuffer("");
		// The order's XML is embedded directly after TrxType, and each field follows as its own
		// element in a fixed order.
		tMessage.append("<TrxRequest>")
			.append("<TrxType>").append("FundPayReq").append("</TrxType>")
			.append(iOrder.getXMLDocument(1).toString())
			.append("<ProductType>").append(iProductType).append("</ProductType>")
			.append("<PaymentType>").append(iPaymentType).append("</PaymentType>")
			.append("<NotifyType>").append(iNotifyType).append("</NotifyType>")
			.append("<ResultNotifyURL>").append(iResultNotifyURL).append("</ResultNotifyURL>")
			.append("<MerchantRemarks>").append(iMerchantRemarks).append("</MerchantRemarks>")
			.append("<TrxSubType>").append(iTrxSubType).append("</TrxSubType>")
			.append("<CertificateType>").append(iCertificateType).append("</CertificateType>")
			.append("<CertificateNo>").append(iCertificateNo).append("</CertificateNo>")
			.append("<BankCardNo>").append(iBankCardNo).append("</BankCardNo>")
			.append("</TrxRequest>");

		// The assembled string is parsed into an XMLDocument and returned.
		return new XMLDocument(tMessage.toString());
	}
	/**
	 * 检验基金购买交易请求报文的合法性和完整性
	 */
	protected void checkRequest() throws TrxException
	{
		//客户端请求报文类中数据不完整
		if(iOrder == null)
			throw new TrxException("1100","商户提交的交易资料不完整","未设定订单信息！");
		else if(iProductType == null)
			throw new TrxException("1100","商户提交的交易资料不完整","未设定商品种类！");
		else if(iResultNotifyURL == null)
			throw new TrxException("1100","商户提交的交易资料不完整","未设定支付结果回传网址！");

		//客户端请求报文类中数据不合法
		else if(!iOrder.isValid())
			throw new TrxException("1101","商户提交的交易资料不合法","订单信息不合法！");
		else if(!(iProductType.equals(PRD_TYPE_ONE)||iProductType.equals(PRD_TYPE_TWO)))
			throw new TrxException("1101","商户提交的交易资料不合法","商品种类不合法！");
		else if(!(iPaymentType.equals(PAY_TYPE_ABC)||iPaymentType.equals(PAY_TYPE_INT)))
			throw new TrxException("1101","商户提交的交易资料不合法","支付类型不合法！");
		else if(!(iNotifyType.equals(NOTIFY_TYPE_URL)||iNotifyType.equals(NOTIFY_TYPE_SERVER)))
			throw new TrxException("1101","商户提交的交易资料不合法","支付结果通知类型不合法！");
		else if(!DataVerifier.isValidURL(iResultNotifyURL))
			throw new TrxException("1101","商户提交的交易资料不合法","支付结果回传网址不合法！");
		//最大长度200
		else if(iResultNotifyURL.length()==0)
			throw new TrxException("1101","商户提交的交易资料不合法","支付结果回传网址不合法！");
		else if(iResultNotifyURL.getBytes().length>RESULT_NOTIFY_URL_LEN)
			throw new TrxException("1101","商户提交的交易资料不合法","支付结果回传网址不合法！");
		else if(iMerchantRemarks.getBytes().length > MERCHANT_REMARKS_LEN)
			throw new TrxException("1101","商户提交的交易资料不合法","商户备注信息不合法！");
		else if(!(iTrxSubType.equals("1") || iTrxSubType.equals("2")))
			throw new TrxException("1101","商户提交的交易资料不合法","交易子类型信息不合法！");
		else if(iTrxSubType.equals("1")&&(iCertificateNo.trim().length()==0||iCertificateType.trim().length()==0))
			throw new TrxException("1101","商户提交的交易资料不合法");
		else if(iBankCardNo.trim().length()==0)
			throw new TrxException("1101","商户提交的交易资料不合法");
	}
	/**
	 * 根据后台服务器返回后的XMLDocument对象生成相应对象
	 * @param aResponseMessage XMLDocument
	 * @return TrxResponse
	 */
	protected TrxResponse constructResponse(XMLDocument aResponseMessage) throws TrxException
	{
		// No fund-specific reply fields are extracted here.
		return new TrxResponse(aResponseMessage);
	}

	//以下为接口函数
	public FundPaymentRequest setOrder(Order aOrder)
	{
		// Each setter returns this, so calls can be chained.
		iOrder = aOrder;
		return this;
	}
	public Order getOrder()
	{
		return iOrder;
	}
	public FundPaymentRequest setProductType(String aProductType)
	{
		iProductType = aProductType;
		return this;
	}
	public String getProductType()
	{
		return iProductType;
	}
	public FundPaymentRequest setPaymentType(String aPaymentType)
	{
		iPaymentType = aPaymentType;
		return this;
	}
	public String getPaymentType()
	{
		return iPaymentType;
	}
	public FundPaymentRequest setNotifyType(String aNotifyType)
	{
		iNotifyType = aNotifyType;
		return this;
	}
	public String getNotifyType()
	{
		return iNotifyType;
	}
	public FundPaymentRequest setResultNotifyURL(String aResultNotifyURL)
	{
		// Trimming means a null argument throws NullPointerException, so this setter never stores
		// null.
		iResultNotifyURL = aResultNotifyURL.trim();
		return this;
	}
	public String getResultNotifyURL()
	{
		return iResultNotifyURL;
	}
	public FundPaymentRequest setMerchantRemarks(String aMerchantRemarks)
	{
		// Same trimming as the URL, and the byte limit in checkRequest applies to the trimmed
		// value.
		iMerchantRemarks = aMerchantRemarks.trim();
		return this;
	}
	public String getMerchantRemarks()
	{
		return iMerchantRemarks;
	}
	public FundPaymentRequest setTrxSubType(String aTrxSubType)
	{
		// Stored untrimmed, so a value such as " 1" fails the exact match in checkRequest.
		iTrxSubType = aTrxSubType;
		return this;
	}
	public String getTrxSubType()
	{
		return iTrxSubType;
	}
	public FundPaymentRequest setCertificateType(String aCertificateType)
	{
		iCertificateType = aCertificateType;
		return this;
	}
	public String getCertificateType()
	{
		return iCertificateType;
	}
	public FundPaymentRequest setCertificateNo(String aCertificateNo)
	{
		iCertificateNo = aCertificateNo;
		return this;
	}
	public String getCertificateNo()
	{
		return iCertificateNo;
	}
	public FundPaymentRequest setBankCardNo(String aBankCardNo)
	{
		// Stored as given: checkRequest trims it only for its blank test, and the untrimmed value
		// is sent.
		iBankCardNo = aBankCardNo;
		return this;
	}
	public String getBankCardNo()
	{
		return iBankCardNo;
	}
}
