/*
 * Holds the insured person's name, certificate type, certificate number and bank card number,
 * validates them, and converts them to and from XML. Strings are trimmed on entry. Unlike
 * InsureOrderItem, the XML produced has no wrapping element, only the four sibling elements.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.XMLDocument;

public class InsureUser
{

  /**
   * These are byte limits that isValid checks on getBytes() in the platform default charset, so a
   * multi-byte character counts more than once toward them.
   */
  public final static int InsureUSER_NAME_LEN            = 255;
  public final static int InsureUSER_CERTIFICATETYPE_LEN = 255;
  public final static int InsureUSER_CERTIFICATENO_LEN   = 255;
  public final static int InsureUSER_CARDNO_LEN          = 255;

  private String iName;
  private String iCertificateType;
  private String iCertificateNo;
  private String iCardNo;

  /**
   * A null argument throws NullPointerException from trim, in this setter and in the other three.
   */
  public InsureUser setName(String aName)
  {
    iName = aName.trim();
    return this;
  }

  public String getName()
  {
    return iName;
  }

  public InsureUser setCertificateType(String aCertificateType)
  {
    iCertificateType = aCertificateType.trim();
    return this;
  }

  public String getCertificateType()
  {
    return iCertificateType;
  }

  public InsureUser setCertificateNo(String aCertificateNo)
  {
    iCertificateNo = aCertificateNo.trim();
    return this;
  }

  public String getCertificateNo()
  {
    return iCertificateNo;
  }

  public InsureUser setCardNo(String aCardNo)
  {
    iCardNo = aCardNo.trim();
    return this;
  }

  public String getCardNo()
  {
    return iCardNo;
  }

  /**
   * Returns an empty string when all fields pass, otherwise the first failure message. The null
   * checks for all four fields run first, so a user with an empty name and a null card number gets
   * the card-number message, not the name one.
   */
  public String isValid()
  {
    if (iName == null)
      return "姓名为空";
    if (iCertificateType == null)
      return "证件类型为空";
    if (iCertificateNo == null)
      return "证件号码为空";
    if (iCardNo == null)
      return "银行卡号为空";

    if (iName.length() == 0)
      return "姓名为空";
    if (iName.getBytes().length > InsureUSER_NAME_LEN)
      return "姓名超长";

    if (iCertificateType.length() == 0)
      return "证件类型为空";
    if (iCertificateType.getBytes().length > InsureUSER_CERTIFICATETYPE_LEN)
      return "证件类型超长";

    if (iCertificateNo.length() == 0)
      return "证件号码为空";
    if (iCertificateNo.getBytes().length > InsureUSER_CERTIFICATENO_LEN)
      return "证件号码超长";

    if (iCardNo.length() == 0)
      return "银行卡号为空";
    if (iCardNo.getBytes().length > InsureUSER_CARDNO_LEN)
      return "银行卡号超长";

    return "";
  }

  public XMLDocument getXMLDocument()
  {
    // Values are written in the same order and under the same element names that the XML
    // constructors read back.
    StringBuffer tXML = new StringBuffer("")
      .append("<Name>").append(iName).append("</Name>")
      .append("<CertificateType>").append(iCertificateType).append("</CertificateType>")
      .append("<CertificateNo>").append(iCertificateNo).append("</CertificateNo>")
      .append("<CardNo>").append(iCardNo).append("</CardNo>");

    return new XMLDocument(tXML.toString());
  }

  public InsureUser()
  {
  }

  public InsureUser(String aName, String aCertificateType, String aCertificateNo, String aCardNo)
  {
    setName(aName);
    setCertificateType(aCertificateType);
    setCertificateNo(aCertificateNo);
    setCardNo(aCardNo);
  }

  /**
   * Parses the string into an XMLDocument and reads the same four elements as the XMLDocument
   * constructor.
   */
  public InsureUser(String aXMLString)
  {
    XMLDocument aXMLDocument = new XMLDocument(aXMLString);
    setName(aXMLDocument.getValueNoNull("Name"));
    setCertificateType(aXMLDocument.getValueNoNull("CertificateType"));
    setCertificateNo(aXMLDocument.getValueNoNull("CertificateNo"));
    setCardNo(aXMLDocument.getValueNoNull("CardNo"));
  }

  public InsureUser(XMLDocument aXMLDocument)
  {
    setName(aXMLDocument.getValueNoNull("Name"));
    setCertificateType(aXMLDocument.getValueNoNull("CertificateType"));
    setCertificateNo(aXMLDocument.getValueNoNull("CertificateNo"));
    setCardNo(aXMLDocument.getValueNoNull("CardNo"));
  }

}
