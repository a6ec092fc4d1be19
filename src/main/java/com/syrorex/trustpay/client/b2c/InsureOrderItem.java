/*
 * Holds one insured item (amount, name, code, category and mode), checks it, and converts it to
 * and from an XML fragment wrapped in InsureOrderItem tags. Values come in through the chaining
 * setters, the full constructor or the two XML constructors, and all of these trim strings.
 * isValid reports the first problem it finds. getXMLDocument writes the fields in the same element
 * names that the XML constructors read back.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.XMLDocument;

public class InsureOrderItem
{

  /**
   * These are maximum lengths in bytes, not characters, because isValid compares getBytes()
   * lengths in the platform default charset against them.
   */
  public final static int InsureORDER_CODE_LEN     = 255;
  public final static int InsureORDER_NAME_LEN     = 255;
  public final static int InsureORDER_CATEGORY_LEN = 255;
  public final static int InsureORDER_MODE_LEN     = 255;

  private double iAmount;
  private String iName;
  private String iCode;
  private String iCategory;
  private String iMode;

  /**
   * Trims the argument, so a null argument throws NullPointerException; the same holds for every
   * string setter in this class.
   */
  public InsureOrderItem setName(String aName)
  {
    iName = aName.trim();
    return this;
  }

  public String getName()
  {
    return iName;
  }

  public InsureOrderItem setCode(String aCode)
  {
    iCode = aCode.trim();
    return this;
  }

  public String getCode()
  {
    return iCode;
  }

  public InsureOrderItem setCategory(String aCategory)
  {
    iCategory = aCategory.trim();
    return this;
  }

  public String getCategory()
  {
    return iCategory;
  }

  public InsureOrderItem setMode(String aMode)
  {
    iMode = aMode.trim();
    return this;
  }

  public String getMode()
  {
    return iMode;
  }

  public InsureOrderItem setAmount(double aAmount)
  {
    iAmount = aAmount;
    return this;
  }

  public double getAmount()
  {
    return iAmount;
  }

  /**
   * Returns an empty string when the item is valid, otherwise the message for the first failed
   * check. All null checks run before any empty or length check, and the DataVerifier amount check
   * with argument 2 runs last, after every string check.
   */
  public String isValid()
  {
    if (iAmount <= 0)
      return "投保金额小于等于零";
    if (iName == null)
      return "保险名称为空";
    if (iCode == null)
      return "保险代码为空";
    if (iCategory == null)
      return "险种信息为空";
    if (iMode == null)
      return "销售方式为空";

    if (iName.length() == 0)
      return "保险名称为空";
    if (iName.getBytes().length > InsureORDER_NAME_LEN)
      return "保险名称超长";

    if (iCode.length() == 0)
      return "保险代码为空";
    if (iCode.getBytes().length > InsureORDER_CODE_LEN)
      return "保险代码超长";

    if (iCategory.length() == 0)
      return "险种信息为空";
    if (iCategory.getBytes().length > InsureORDER_CATEGORY_LEN)
      return "险种信息超长";

    if (iMode.length() == 0)
      return "销售方式为空";
    if (iMode.getBytes().length > InsureORDER_MODE_LEN)
      return "销售方式超长";

    if (!DataVerifier.isValidAmount(iAmount, 2))
      return "投保金额不合法";

    return "";
  }

  public XMLDocument getXMLDocument()
  {
    // Field values are appended as they are; the double amount is written with Double.toString, so
    // 12.5 stays 12.5 and 100 becomes 100.0.
    StringBuffer tXML = new StringBuffer("")
      .append("<InsureOrderItem>")
      .append("<Amount>").append(iAmount).append("</Amount>")
      .append("<Name>").append(iName).append("</Name>")
      .append("<Code>").append(iCode).append("</Code>")
      .append("<Category>").append(iCategory).append("</Category>")
      .append("<Mode>").append(iMode).append("</Mode>")
      .append("</InsureOrderItem>");

    return new XMLDocument(tXML.toString());
  }

  public InsureOrderItem()
  {
  }

  public InsureOrderItem(double aAmount, String aName, String aCode, String aCategory, String aMode)
  {
    setAmount(aAmount);
    setName(aName);
    setCode(aCode);
    setCategory(aCategory);
    setMode(aMode);
  }

  public InsureOrderItem(XMLDocument aXMLDocument)
  {
    // A missing or non-numeric Amount is ignored and leaves iAmount at 0, which isValid then
    // rejects as not greater than zero.
    try
    {
      setAmount(Double.parseDouble(aXMLDocument.getValueNoNull("Amount")));
    }
    catch (Exception e)
    {
    }
    setName(aXMLDocument.getValueNoNull("Name"));
    setCode(aXMLDocument.getValueNoNull("Code"));
    setCategory(aXMLDocument.getValueNoNull("Category"));
    setMode(aXMLDocument.getValueNoNull("Mode"));
  }

  /**
   * Parses the string into an XMLDocument first, then reads the same five elements as the
   * XMLDocument constructor.
   */
  public InsureOrderItem(String aXMLString)
  {
    XMLDocument aXMLDocument = new XMLDocument(aXMLString);
    try
    {
      setAmount(Double.parseDouble(aXMLDocument.getValueNoNull("Amount")));
    }
    catch (Exception e)
    {
    }
    setName(aXMLDocument.getValueNoNull("Name"));
    setCode(aXMLDocument.getValueNoNull("Code"));
    setCategory(aXMLDocument.getValueNoNull("Category"));
    setMode(aXMLDocument.getValueNoNull("Mode"));
  }

}
