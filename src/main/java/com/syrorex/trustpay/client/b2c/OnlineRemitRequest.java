/*
 * Builds an online remittance batch request under the B2C type, validates it, and serializes it as
 * an OnlineRemit TrxRequest message. Each remit list entry is a String array holding, in order,
 * the in-batch number, card number, payee name, amount text and purpose. checkRequest ties the
 * declared total count to the list size, and getRequestMessage depends on that, because it reads
 * exactly iTotalCount entries. Responses are wrapped in a plain TrxResponse.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

import java.util.ArrayList;

public class OnlineRemitRequest
    extends TrxRequest
{

    private int iTotalCount = 0;
    private double iTotalAmount = 0;
    private String sSerialNumber = "";
    /**
     * Defaults to 1 and is sent as CheckType unchanged; no check here restricts its value.
     */
    private String sCheckType = "1";
    private String sRemark = "";
    /**
     * Raw list of String[] entries, stored by reference by setRemitList. Both checkRequest and
     * getRequestMessage cast each element and read indexes 0 through 4, so every entry needs at
     * least five elements.
     */
    private ArrayList iRemitlist = null;




    public OnlineRemitRequest()
    {
        super("B2C");
    }

    public void setTotalCount(int iTotalCount)
    {
        this.iTotalCount = iTotalCount;
    }

    public int getTotalCount()
    {
        return iTotalCount;
    }

    public void setTotalAmount(double iTotalAmount)
    {
        this.iTotalAmount = iTotalAmount;
    }

    public double getTotalAmount()
    {
        return iTotalAmount;
    }

    public void setSerialNumber(String sSerialNumber)
    {
        this.sSerialNumber = sSerialNumber;
    }

    public String getSerialNumber()
    {
        return sSerialNumber;
    }

    public void setCheckType(String sCheckType)
    {
        this.sCheckType = sCheckType;
    }

    public String getCheckType()
    {
        return sCheckType;
    }

    public void setRemark(String sRemark)
    {
        this.sRemark = sRemark;
    }

    public String getRemark()
    {
        return sRemark;
    }

    public void setRemitList(ArrayList iRemitList)
    {
        this.iRemitlist = iRemitList;
    }

    public ArrayList getRemitList()
    {
        return iRemitlist;
    }

    /**
     * Throws TrxException with code 1101 on the first failed rule. The count must match the list
     * size, the serial number must be non-blank, the count must be from 1 to 100, and the total
     * amount must be positive and pass DataVerifier.isValidAmount. After that, each detail is
     * checked in turn.
     */
    protected void checkRequest()
        throws TrxException
    {

         // 检查总笔数和明细笔数是否一致
         if(this.iTotalCount != iRemitlist.size()){
             throw new TrxException("1101", "商户提交的交易资料不合法", "付款总笔数与明细笔数不一致！");
         }
         // 检查付款流水号是否为空
         if(sSerialNumber.trim().equals("")) {
             throw new TrxException("1101", "商户提交的交易资料不合法", "付款流水号不能为空！");
         }
         // 检查付款总笔数
         if (iTotalCount <= 0){
             throw new TrxException("1101", "商户提交的交易资料不合法", "付款交易总笔数不能小于1笔");
         }
         if (iTotalCount>100){
             throw new TrxException("1101", "商户提交的交易资料不合法", "付款交易总笔数不能大于100笔");
         }
         // 检查付款总金额
         if (this.iTotalAmount <= 0) {
             throw new TrxException("1101", "商户提交的交易资料不合法", "付款交易总金额不合法！");
         }
         // 检查付款总金额是否合法
         if (!DataVerifier.isValidAmount(iTotalAmount, 2) || iTotalAmount <= 0) {
             throw new TrxException("1101", "商户提交的交易资料不合法", "付款交易总金额不合法！");
         }

         // 检查付款明细
         for (int i = 0; i < iTotalCount; i++) {
             // The loop bound iTotalCount already equals the list size after the first check. The
             // in-batch number must be 1 to 5 characters and is not trimmed, so surrounding spaces
             // count toward its length.
             if ((((String[])this.iRemitlist.get(i))[0]).length() > 5 || (((String[])this.iRemitlist.get(i))[0]).length() < 1) {
                 throw new TrxException("1101", "商户提交的交易资料不合法",
                                        "批次内序号需要在1至5位之间:" + ( (String[])this.iRemitlist.get(i))[0]);
             }

             if ( ( (String[])this.iRemitlist.get(i))[1].trim().length() < 1) {
                 throw new TrxException("1101", "商户提交的交易资料不合法",
                                        "付款明细卡号不能为空!" + ( (String[])this.iRemitlist.get(i))[1]);
             }
             if ( ( (String[])this.iRemitlist.get(i))[2].trim().length() < 1) {
                 throw new TrxException("1101", "商户提交的交易资料不合法",
                                        "付款明细收款人信息不能为空!" + ( (String[])this.iRemitlist.get(i))[2]);
             }
             double iRmtAmount = 0;
             try{
                 // The amount text must parse as a double; for example, "12.50" passes here while
                 // "12,50" is rejected. The leading 1 and 2 in the two messages tell a parse
                 // failure apart from a value that parses but is zero, negative or refused by
                 // DataVerifier.
                 iRmtAmount = Double.parseDouble( ( (String[])this.iRemitlist.get(i))[3]);
             }catch(Exception e){
                 throw new TrxException("1101", "商户提交的交易资料不合法",
                                        "1付款交易明细金额不合法:" + ( (String[])this.iRemitlist.get(i))[3]);
             }
             if (!DataVerifier.isValidAmount(iRmtAmount, 2) || iRmtAmount <= 0) {
                 throw new TrxException("1101", "商户提交的交易资料不合法",
                                        "2付款交易明细金额不合法:" + ( (String[])this.iRemitlist.get(i))[3]);
             }
             // The purpose is limited to 30 by String.length() on the untrimmed text, so each
             // Chinese character counts as one.
             if (( (String[])this.iRemitlist.get(i))[4].length() > 30) {
                 throw new TrxException("1101", "商户提交的交易资料不合法",
                                        "明细内容不能超过30个字：" + ( (String[])this.iRemitlist.get(i))[4]);
             }
         } // for
    }


    protected TrxResponse constructResponse(XMLDocument aResponseMessage)
        throws TrxException
    {
        return new TrxResponse(aResponseMessage);
    }


    /**
     * Remark, payee name and purpose go through B2CAgentPaymentRequest.escapeXml, while the serial
     * number, card number, in-batch number and amount text are appended as given. The total amount
     * is a double written with Double.toString, while each detail amount keeps the caller's text.
     */
    protected XMLDocument getRequestMessage()
        throws TrxException
    {
        StringBuffer tMessage = new StringBuffer("")
            .append("<TrxRequest>")
            .append("<TrxType>").append("OnlineRemit").append("</TrxType>")
            .append("<CheckType>").append(sCheckType).append("</CheckType>")
            .append("<SerialNumber>").append(sSerialNumber).append("</SerialNumber>")
            .append("<TotalCount>").append(iTotalCount).append("</TotalCount>")
            .append("<TotalAmount>").append(iTotalAmount).append("</TotalAmount>")
            .append("<Remark>").append(B2CAgentPaymentRequest.escapeXml(sRemark)).append("</Remark>");
        
        tMessage.append("<RemitData>");

        // Assumes checkRequest has passed, since a count larger than the list would throw
        // IndexOutOfBoundsException here.
        for(int i=0;i<iTotalCount;i++){
            tMessage.append("<RemitDetail>")
            .append("<NO>").append(((String[])iRemitlist.get(i))[0]).append("</NO>")
            .append("<CardNo>").append(((String[])iRemitlist.get(i))[1]).append("</CardNo>")
            .append("<CardName>").append(B2CAgentPaymentRequest.escapeXml(((String[])iRemitlist.get(i))[2])).append("</CardName>")
            .append("<RemitAmount>").append(((String[])iRemitlist.get(i))[3]).append("</RemitAmount>")
            .append("<Purpose>").append(B2CAgentPaymentRequest.escapeXml(((String[])iRemitlist.get(i))[4])).append("</Purpose>")
            .append("</RemitDetail>");
         } // for


        tMessage.append("</RemitData>")
            .append("</TrxRequest>");

        return new XMLDocument(tMessage.toString());
    }

}
