/*
 * Builds a B2C card verification request that carries a bank card number and an account holder
 * name. It checks both through DataVerifier and sends them in an OnlineRmtCardQuery TrxRequest,
 * and the reply is wrapped in a plain TrxResponse.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

public class OnlineRmtCardVerifyRequest
    extends TrxRequest
{

    /**
     * Both fields start empty rather than null, so an unset field reaches the DataVerifier checks
     * as an empty string.
     */
    private String iBankCardNo = "";
    private String iAccountName = "";

    public OnlineRmtCardVerifyRequest()
    {
        super("B2C");
    }

    /**
     * 根据通讯报文构造查询请求
     */
    public OnlineRmtCardVerifyRequest(XMLDocument aXMLDocument)
    {
        super("B2C");
        iBankCardNo = aXMLDocument.getValueNoNull("BankCardNo");
        iAccountName = aXMLDocument.getValueNoNull("AccountName");
    }

    /**
     * 设置银行卡号
     */
    public void setBankCardNo(String iBankCardNo)
    {
        this.iBankCardNo = iBankCardNo;
    }

    /**
     * 获取银行卡号
     */
    public String getBankCardNo()
    {
        return iBankCardNo;
    }

    /**
     * 设置账户姓名
     */
    public void setAccountName(String iAccountName)
    {
        this.iAccountName = iAccountName;
    }

    /**
     * 获取账户姓名
     */
    public String getAccountName()
    {
        return iAccountName;
    }

    /**
     * The holder name is checked first, with error code 1100, and then the card number, with 1101,
     * so a request where both are invalid reports only the name.
     */
    protected void checkRequest()
        throws TrxException
    {
        if (!DataVerifier.isValidString(iAccountName))
        {
            throw new TrxException("1100", "商户提交的交易资料不合法", "持卡人姓名不合法");
        }
        if (!DataVerifier.isValidBankCardNo(iBankCardNo))
        {
            throw new TrxException("1101", "商户提交的交易资料不合法", "银行卡号不合法");
        }
    }

    protected TrxResponse constructResponse(XMLDocument aResponseMessage)
        throws TrxException
    {
        return new TrxResponse(aResponseMessage);
    }

    protected XMLDocument getRequestMessage()
        throws TrxException
    {
        // Sends only the card number and holder name after the transaction type, under the same
        // element names that the XMLDocument constructor reads.
        StringBuffer tMessage = new StringBuffer("")
            .append("<TrxRequest>")
            .append("<TrxType>").append("OnlineRmtCardQuery").append("</TrxType>")
            .append("<BankCardNo>").append(iBankCardNo).append("</BankCardNo>")
            .append("<AccountName>").append(iAccountName).append("</AccountName>")
            .append("</TrxRequest>");

        return new XMLDocument(tMessage.toString());
    }

}
