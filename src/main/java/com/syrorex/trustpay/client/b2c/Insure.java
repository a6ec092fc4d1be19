/*
 * Holds an insurance payment: a type code, a failure URL, an InsureOrder of items and an
 * InsureUser. isValid reports problems by returning a message string, which is empty when valid,
 * instead of throwing. Type "2" requires a failure URL and a valid user, type "3" requires a valid
 * user, and type "1" checks only the order. getXMLDocument mirrors these rules when choosing which
 * elements to emit. initByString and the XML constructor read Type, Furl, Orders and User back.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.XMLDocument;

/**
 * B2C中保险支付请求类
 */
public class Insure
{
	public static final String INSURE_TYPE_COMMON = "1";      //普通支付
	public static final String INSURE_TYPE_FINANCING = "2";   //供应链融资支付
	public static final String INSURE_TYPE_APPOINTED = "3";   //指定付款

	/**
	 * Stays null only when setType has never been called, because setType trims and so cannot
	 * store null.
	 */
	private String iType;               //保险支付类型
	private String iFurl;               //网银验证失败网址
	private InsureOrder iOrder;         //保险项对象
	private InsureUser iUser;           //保险用户信息对象

	public Insure setType(String aType)
	{
		iType = aType.trim();
		return this;
	}

	public String getType()
	{
		return iType;
	}

	public Insure setFurl(String aFurl)
	{
		iFurl = aFurl.trim();
		return this;
	}

	public String getFurl()
	{
		return iFurl;
	}

	public Insure setOrder(InsureOrder aOrder)
	{
		iOrder = aOrder;
		return this;
	}

	public InsureOrder getOrder()
	{
		return iOrder;
	}

	public Insure setUser(InsureUser aUser)
	{
		iUser = aUser;
		return this;
	}

	public InsureUser getUser()
	{
		return iUser;
	}

	/**
	 * Checks run in a fixed order, and the first problem found is returned. The order must be set
	 * before calling, because it is dereferenced without a null test.
	 */
	public String isValid()
	{
		String tError;

		//判断Type是否为空
		if(iType == null)
		{
			tError = "保险支付类型为空";
		}
		//判断Type是否在枚举范围内
		else if(!(iType.equals(INSURE_TYPE_COMMON) ||
				iType.equals(INSURE_TYPE_FINANCING) ||
				iType.equals(INSURE_TYPE_APPOINTED)))
		{
			tError = "保险支付类型为不合法";
		}
		//    当Type=2时，判断Furl
		else if(iType.equals(INSURE_TYPE_FINANCING) &&
				(iFurl == null || iFurl.length() == 0))
		{
			tError = "验证错误信息显示地址为空";
		}
		else
		{
			//判断订单信息
			tError = iOrder.isValid();

			// An order error is returned before the user is examined.
			if(tError.length() > 0)
			{
				return tError;
			}

			// For type "1" the user is ignored, even if one is set.
			if(iType.equals(INSURE_TYPE_FINANCING) || iType.equals(INSURE_TYPE_APPOINTED))
			{
				tError = iUser.isValid();

				if(tError.length() > 0)
				{
					return tError;
				}
			}

			// An empty string signals a valid insure.
			tError = "";
		}

		return tError;
	}

	/**
	 * Leaves every field null, so at least a type and an order must be set before getXMLDocument.
	 */
	public Insure()
	{}

	public Insure(XMLDocument aXMLDocument)
	{
		initByXMLDocument(aXMLDocument);
	}

	public XMLDocument getXMLDocument()
	{
		StringBuffer tXML = new StringBuffer("");

		tXML.append("<Insure>").append("<Type>").append(iType).append("</Type>");

		// The order's item XML is wrapped in an Orders element, which initByXMLDocument reads back
		// as a string.
		tXML.append("<Orders>").append(iOrder.getXMLDocument()).append("</Orders>");

		// Furl is emitted only for type "2", which is also the only type for which isValid
		// requires it.
		if(iType.equals(INSURE_TYPE_FINANCING))
		{
			tXML.append("<Furl>").append(iFurl).append("</Furl>");
		}

		if(iType.equals(INSURE_TYPE_FINANCING) || iType.equals(INSURE_TYPE_APPOINTED))
		{
			tXML.append("<User>").append(iUser.getXMLDocument()).append("</User>");
		}

		tXML.append("</Insure>");
		return new XMLDocument(tXML.toString());
	}

	public Insure initByString(String aInsureString)
	{
		return initByXMLDocument(new XMLDocument(aInsureString));
	}

	private Insure initByXMLDocument(XMLDocument aXMLDocument)
	{
		setType(aXMLDocument.getValueNoNull("Type"));
		setFurl(aXMLDocument.getValueNoNull("Furl"));
		// An order and a user are both built whatever the Type, each parsed from its element's
		// text.
		setOrder(new InsureOrder(aXMLDocument.getValueNoNull("Orders")));
		setUser(new InsureUser(aXMLDocument.getValueNoNull("User")));

		return this;
	}
}
