/*
 * Assembles and checks a B2C payment request made of an order, product, payment and notification
 * type codes, a result return URL, merchant remarks, a payment link type and optional insurance
 * data. Fields are filled through chained setters or all at once from an XMLDocument by the second
 * constructor. checkRequest tests each field against the constant code sets and byte limits.
 * getRequestMessage writes the fields into a TrxRequest with TrxType PayReq, and constructResponse
 * wraps the reply in a TrxResponse. getRequestMessage calls the order directly, so an order must
 * be set before it runs.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

/**
 * 付款请求消息
 */
public class PaymentRequest extends TrxRequest {

	// 支付类型常量
	public static final String PAY_TYPE_CREDIT     = "3";    // 信用卡支付
	/**
	 * checkRequest accepts exactly these five payment codes; any other value, including one with
	 * surrounding spaces, fails with code 1101.
	 */
	public static final String PAY_TYPE_ABC        = "1";    // 活期借记卡(支付帐户)
	public static final String PAY_TYPE_INT        = "2";    // 国际卡支付
	public static final String PAY_TYPE_ALL        = "A";    // 不指定
	public static final String PAY_TYPE_CBP        = "5"; //移动充值卡
	
	// 商品种类常量
	public static final String PRD_TYPE_ONE        = "1";
	/**
	 * Only these two product codes pass checkRequest.
	 */
	public static final String PRD_TYPE_TWO        = "2";

	// 通知类型常量
	public static final String NOTIFY_TYPE_URL     = "0";  // 给与支付结果回传网址
	/**
	 * Only these two notification codes pass checkRequest.
	 */
	public static final String NOTIFY_TYPE_SERVER  = "1";  // 由服务器端通知

	// 限制参数
	public static final int RESULT_NOTIFY_URL_LEN   = 200;
	/**
	 * Both limits count bytes from getBytes() in the platform default charset, not characters, so
	 * under UTF-8 a remark of 200 Chinese characters is 600 bytes and exceeds 500.
	 */
	public static final int MERCHANT_REMARKS_LEN    = 500;

	/**
	 * checkRequest accepts only these four link type codes, and the field defaults to the first.
	 */
	public static final String PAY_LINK_TYPE_NET = "1";

	public static final String PAY_LINK_TYPE_MOBILE = "2";

	public static final String PAY_LINK_TYPE_TV = "3";

	public static final String PAY_LINK_TYPE_IC = "4";

	// 成员变量
	private Order iOrder                = null;
	/**
	 * Null means no insurance: getRequestMessage then omits its XML and checkRequest skips its
	 * validation.
	 */
	private Insure iInsure              = null;
	private String iProductType         = PRD_TYPE_ONE;
	private String iNotifyType          = NOTIFY_TYPE_URL;
	private String iPaymentType         = PAY_TYPE_ABC;
	/**
	 * These defaults give a no-argument instance valid type codes, but the empty return URL must
	 * be replaced before checkRequest passes.
	 */
	private String iResultNotifyURL     = "";
	private String iMerchantRemarks     = "";
	public String iPaymentLinkType     = PAY_LINK_TYPE_NET;

	// 构造函数
	public PaymentRequest() {
		super("B2C");
	}
	// 构造函数
	public PaymentRequest(XMLDocument aXMLDocument) {
		// Every field is overwritten from the document, so a missing element replaces the default
		// with whatever getValueNoNull yields. An Insure is always created here, so iInsure is
		// non-null on this path.
		super("B2C");
		// 添加订单
		this.setOrder(new Order(aXMLDocument));
		this.setProductType(aXMLDocument.getValueNoNull("ProductType"));
		this.setPaymentType(aXMLDocument.getValueNoNull("PaymentType"));
		this.setNotifyType(aXMLDocument.getValueNoNull("NotifyType"));
		this.setResultNotifyURL(aXMLDocument.getValueNoNull("ResultNotifyURL"));
		this.setMerchantRemarks(aXMLDocument.getValueNoNull("MerchantRemarks"));
		this.setPaymentLinkType(aXMLDocument.getValueNoNull("PaymentLinkType"));
		this.setInsure(new Insure(aXMLDocument));
	}

	/**
	 * 返回请求消息
	 * @return
	 */
	protected XMLDocument getRequestMessage() {
		StringBuffer tMessage = new StringBuffer("");
		// Values are appended as stored, the remarks XML-escaped. Setters trim the URL and remarks
		// but leave the type codes untouched.
		tMessage.append("<TrxRequest>")
		.append("<TrxType>").append("PayReq").append("</TrxType>")
		.append(iOrder.getXMLDocument(1).toString())
		.append("<ProductType>").append(iProductType).append("</ProductType>")
		.append("<PaymentType>").append(iPaymentType).append("</PaymentType>")
		.append("<NotifyType>").append(iNotifyType).append("</NotifyType>")
		.append("<ResultNotifyURL>").append(iResultNotifyURL).append("</ResultNotifyURL>")
		.append("<MerchantRemarks>").append(B2CAgentPaymentRequest.escapeXml(iMerchantRemarks)).append("</MerchantRemarks>")
		.append("<PaymentLinkType>").append(iPaymentLinkType).append("</PaymentLinkType>");

		// Insurance XML goes last, after PaymentLinkType, and only when an Insure is set.
		if (iInsure != null) tMessage.append(iInsure.getXMLDocument());

		tMessage.append("</TrxRequest>");

		System.out.println(tMessage.toString());

		return new XMLDocument(tMessage.toString());
	}

	/**
	 * 客户端验证请求消息
	 * @throws TrxException
	 */
	protected void checkRequest() throws TrxException {
		// These three null tests run before any field is dereferenced below. Each gives code 1100
		// for missing data, while later failures use 1101 for invalid data.
		if (iOrder == null) {
			throw new TrxException("1100", "商户提交的交易资料不完整", "未设定订单信息！");
		}

		if (iProductType == null) {
			throw new TrxException("1100", "商户提交的交易资料不完整", "未设定商品种类！");
		}

		if (iResultNotifyURL == null) {
			throw new TrxException("1100", "商户提交的交易资料不完整", "未设定支付结果回传网址！");
		}
		// 验证订单信息
		if (!iOrder.isValid()) {
			throw new TrxException("1101", "商户提交的交易资料不合法", "订单信息不合法！");
		}

		// 验证商品分类
		if (!(iProductType.equals(PRD_TYPE_ONE) || iProductType.equals(PRD_TYPE_TWO))) {
			throw new TrxException("1101", "商户提交的交易资料不合法", "商品种类不合法！");
		}

		// 验证支付类型
		if (!(iPaymentType.equals(PAY_TYPE_ABC) || iPaymentType.equals(PAY_TYPE_INT) ||
				iPaymentType.equals(PAY_TYPE_CREDIT) || iPaymentType.equals(PAY_TYPE_ALL) ||
				iPaymentType.equals(PAY_TYPE_CBP))) {
			throw new TrxException("1101", "商户提交的交易资料不合法", "支付类型不合法！");
		}

		// 验证支付结果通知类型的合法性
		if (!(iNotifyType.equals(NOTIFY_TYPE_URL) || iNotifyType.equals(NOTIFY_TYPE_SERVER))) {
			throw new TrxException("1101", "商户提交的交易资料不合法","支付结果通知类型不合法！");
		}

		// 验证支付结果回传网址
		if (!DataVerifier.isValidURL(iResultNotifyURL)) {
			// The URL is tested three ways in turn: by DataVerifier, for emptiness and against the
			// 200-byte limit. All three throw the same message, so the caller cannot tell which
			// test failed.
			throw new TrxException("1101", "商户提交的交易资料不合法","支付结果回传网址不合法！");
		}

		// 验证支付结果回传网址
		if (iResultNotifyURL.length() == 0) {
			throw new TrxException("1101", "商户提交的交易资料不合法","支付结果回传网址不合法！");
		}

		// 验证支付结果回传网址
		if (iResultNotifyURL.getBytes().length > RESULT_NOTIFY_URL_LEN) {
			throw new TrxException("1101", "商户提交的交易资料不合法","支付结果回传网址不合法！");
		}

		// 验证商户备注信息
		if (iMerchantRemarks.getBytes().length > MERCHANT_REMARKS_LEN) {
			// A 600-byte remark, for example, stops here, while an empty remark passes.
			throw new TrxException("1101", "商户提交的交易资料不合法","商户备注信息不合法！");
		}

		// 验证支付接入类型
		if (!(iPaymentLinkType.equals(PAY_LINK_TYPE_NET) || iPaymentLinkType.equals(PAY_LINK_TYPE_MOBILE) ||
				iPaymentLinkType.equals(PAY_LINK_TYPE_TV) || iPaymentLinkType.equals(PAY_LINK_TYPE_IC))) {
			// The link type is compared as stored, without trimming, so " 1" fails here even
			// though "1" is valid.
			throw new TrxException("1101", "商户提交的交易资料不合法", "支付接入类型不合法！");
		}

		//验证保险信息
		if (iInsure!=null && (iInsure.getType().equals("1")
				|| iInsure.getType().equals("3")
				|| iInsure.getType().equals("2"))) {
			// Insurance is validated only for types 1, 2 and 3, and any other type passes this
			// method unchecked. isValid returns an error text, and an empty text means the data is
			// valid.
			String tError = iInsure.isValid();
			if (tError.length() != 0) {
				StringBuffer tBuff = new StringBuffer("");
				tBuff.append("保险信息不合法！[").append(tError).append("]");
				throw new TrxException("1101", "商户提交的交易资料不合法", tBuff.toString());
			}
		}
	}

	/**
	 * 构造请求返回消息
	 * @param aResponseMessage
	 * @return
	 * @throws TrxException
	 */
	protected TrxResponse constructResponse(XMLDocument aResponseMessage) throws TrxException {
		// The reply is wrapped as a generic TrxResponse with no payment-specific parsing.
		return new TrxResponse(aResponseMessage);
	}

	/**
	 * 设定订单信息，构造时要求设定
	 * @param aOrder
	 * @return PaymentRequest
	 */
	public PaymentRequest setOrder(Order aOrder) {
		iOrder = aOrder;
		return this;
	}

	/**
	 * 返回订单信息
	 * @return Order
	 */
	public Order getOrder() {
		return iOrder;
	}

	/**
	 * 设定可选保险提交资料信息
	 * @param aInsure
	 * @return PaymentRequest
	 */
	public PaymentRequest setInsure(Insure aInsure) {
		iInsure = aInsure;
		return this;
	}

	/**
	 * 返回可选保险提交资料信息
	 * @return Insure
	 */
	public Insure getInsure() {
		return iInsure;
	}

	/**
	 * 设定商品种类，构造时要求设定
	 * @param aProductType
	 * @return PaymentRequest
	 */
	public PaymentRequest setProductType(String aProductType) {
		iProductType = aProductType;
		return this;
	}

	/**
	 * 返回商品种类
	 * @return String
	 */
	public String getProductType() {
		return iProductType;
	}

	/**
	 * 设定支付类型，，构造时要求设定
	 * @param aPaymentType
	 * @return PaymentRequest
	 */
	public PaymentRequest setPaymentType(String aPaymentType) {
		iPaymentType = aPaymentType;
		return this;
	}

	/**
	 * 返回支付类型
	 * @return
	 */
	public String getPaymentType() {
		return iPaymentType;
	}

	/**
	 * 存取支付结果通知类型
	 * @param aNotifyType
	 * @return PaymentRequest
	 */
	public PaymentRequest setNotifyType(String aNotifyType) {
		iNotifyType = aNotifyType;
		return this;
	}

	/**
	 * 返回支付结果通知类型
	 * @return String
	 */
	public String getNotifyType() {
		return iNotifyType;
	}

	/**
	 * 设定支付结果回传网址，构造时要求设定
	 * @param aResultNotifyURL
	 * @return PaymentRequest
	 */
	public PaymentRequest setResultNotifyURL(String aResultNotifyURL) {
		// Because of the trim, a null argument throws NullPointerException here, and a
		// whitespace-only URL becomes empty and later fails checkRequest.
		iResultNotifyURL = aResultNotifyURL.trim();
		return this;
	}

	/**
	 * 返回支付结果回传网址
	 * @return String
	 */
	public String getResultNotifyURL() {
		return iResultNotifyURL;
	}

	/**
	 * 设定商户备注信息
	 * @param aMerchantRemarks
	 * @return PaymentRequest
	 */
	public PaymentRequest setMerchantRemarks(String aMerchantRemarks) {
		// Remarks are trimmed before they are stored, so the 500-byte limit applies to the trimmed
		// text. A null argument throws NullPointerException.
		iMerchantRemarks = aMerchantRemarks.trim();
		return this;
	}

	/**
	 * 返回商户备注信息
	 * @return String
	 */
	public String getMerchantRemarks() {
		return iMerchantRemarks;
	}

	/**
	 * 设定支付接入类型
	 * @param aPaymentLinkType
	 */
	public PaymentRequest setPaymentLinkType(String aPaymentLinkType) {
		iPaymentLinkType = aPaymentLinkType;
		return this;
	}

	/**
	 * 返回支付接入类型
	 * @return String
	 */
	public String getPaymentLinkType() {
		return iPaymentLinkType;
	}
}
