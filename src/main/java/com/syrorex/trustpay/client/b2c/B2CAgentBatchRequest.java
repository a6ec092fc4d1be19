/*
 * Builds a batch agent-payment request from one batch header plus up to 100 detail items, and
 * turns it into a TrxRequest XML message. Each addAgentBatchDetail call updates a running count
 * and amount. checkRequest compares those totals with the header's own count and amount before
 * validating the header and every detail. setAgentBatch must be called before getRequestMessage,
 * which reads the header without a null check.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DoubleUtil;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.TrxRequest;
import com.syrorex.trustpay.client.TrxResponse;
import com.syrorex.trustpay.client.XMLDocument;

import java.util.Vector;

public class B2CAgentBatchRequest extends TrxRequest
{
	private final int MAXSUMCOUNT = 100;
	/**
	 * Counts every added detail, duplicates included. Nothing here decrements it.
	 */
	int  iSumCount = 0;
	private double iSumAmount = 0.0;
	private AgentBatch iAgentBatch = null;
	private AgentBatchDetail iAgentBatchDetail = null;
	private Vector iAgentBatchDetailList;
    public B2CAgentBatchRequest()
    {
		super("B2C");
		iAgentBatchDetailList = new Vector();
   }
   public void addAgentBatchDetail(AgentBatchDetail aAgentBatchDetail)
   {
	   iAgentBatchDetailList.add(aAgentBatchDetail);
	   iSumCount++;
	   // Summed as a double, so checkRequest compares both totals only after DoubleUtil
	   // formatting, not by exact double equality.
	   iSumAmount += aAgentBatchDetail.getOrderAmount();
   }
   protected void checkRequest() throws TrxException
   {
	   if (iAgentBatch == null)
	   {
			throw new TrxException("1101", "商户提交的交易资料不合法","批次信息不允许为空");
	   }

	   // Runs before the size cap, so a header of 101 with 101 details passes here and fails at
	   // the cap instead. An empty batch with a header count of 0 passes both checks.
	   if (iAgentBatch.getAgentCount() != iSumCount)
	   {
			throw new TrxException("1101", "商户提交的交易资料不合法","批内明细合计笔数(" + iAgentBatch.getAgentCount() + ")与批次的总笔数(" + iSumCount + ")不符");
	   }
	   if (iSumCount > MAXSUMCOUNT)
	   {
			throw new TrxException("1101", "商户提交的交易资料不合法","批次的总笔数(" + iSumCount + ")超过最大限制(" + MAXSUMCOUNT + ")");
	   }
	   String  sAgentAmount;
	   String  sSumAmount;
	   try
	   {
		   sAgentAmount =DoubleUtil.getFormatDoubletoString(iAgentBatch.getAgentAmount());
		   sSumAmount = DoubleUtil.getFormatDoubletoString(iSumAmount);
	   }
	   catch (Exception e)
	   {
			// Any formatting failure becomes this code-less exception, and the original cause is
			// dropped.
			throw new TrxException("系统发生无法预期的错误", "系统发生无法预期的错误");
	   }
	   if (!(sAgentAmount.equals(sSumAmount)))
	   {
			throw new TrxException("1101", "商户提交的交易资料不合法","批内明细合计金额(" + iAgentBatch.getAgentAmount() + ")与批次的总金额(" + iSumAmount + ")不符");
       }
	   // The header and details are checked only after the totals agree. The first failing detail
	   // throws, so later details go unchecked.
	   iAgentBatch.checkRequest();
	   int iSize = iAgentBatchDetailList.size();
	   for (int i = 0; i < iSize; i++)
	   {
			AgentBatchDetail aAgentBatchDetail = (AgentBatchDetail)iAgentBatchDetailList.get(i);
			aAgentBatchDetail.checkRequest();
	   }
   }
   protected TrxResponse constructResponse(XMLDocument aResponseMessage) throws TrxException
   {
	   return new TrxResponse(aResponseMessage);
   }

   /**
    * Returns the stored list itself, not a copy. Items added through it bypass iSumCount and
    * iSumAmount.
    */
   public Vector getBatchItems()
   {
	   return iAgentBatchDetailList;
   }

   /**
    * Each detail becomes one Detail element, in insertion order. Every text field is escaped,
    * while the numeric amount is appended as it is.
    */
   protected String getAgentBatchDetailMessage()
   {
	   StringBuffer tMessage = new StringBuffer();
	   tMessage.append("<Details>");
	   for (int i = 0; i < iAgentBatchDetailList.size(); i++)
	   {
		   tMessage.append("<Detail>")
			   .append("<ON>").append(escapeXml(((AgentBatchDetail)iAgentBatchDetailList.get(i)).getOrderNo())).append("</ON>")
			   .append("<OA>").append(((AgentBatchDetail)iAgentBatchDetailList.get(i)).getOrderAmount()).append("</OA>")
			   .append("<CertNo>").append(escapeXml(((AgentBatchDetail)iAgentBatchDetailList.get(i)).getCertificateNo())).append("</CertNo>")
			   .append("<CID>").append(escapeXml(((AgentBatchDetail)iAgentBatchDetailList.get(i)).getContractID())).append("</CID>")
			   .append("<PID>").append(escapeXml(((AgentBatchDetail)iAgentBatchDetailList.get(i)).getProductID())).append("</PID>")
			   .append("<PName>").append(escapeXml(((AgentBatchDetail)iAgentBatchDetailList.get(i)).getProductName())).append("</PName>")
			   .append("<PNum>").append(escapeXml(((AgentBatchDetail)iAgentBatchDetailList.get(i)).getProductNum())).append("</PNum>")
			   .append("<ExpiredDate>").append(escapeXml(((AgentBatchDetail)iAgentBatchDetailList.get(i)).getExpiredDate())).append("</ExpiredDate>")
			   .append("</Detail>");
	   }
	   tMessage.append("</Details>");
	   return tMessage.toString();
   }

   protected XMLDocument getRequestMessage()
   {
	   StringBuffer tMessage = new StringBuffer("");
	   tMessage.append("<TrxRequest>")
		   .append("<TrxType>").append("AgentBatch").append("</TrxType>")
		   .append("<AgentBatch>")
		   .append("<BatchNo>").append(escapeXml(iAgentBatch.getBatchNo())).append("</BatchNo>")
		   .append("<BatchDate>").append(escapeXml(iAgentBatch.getBatchDate())).append("</BatchDate>")
		   .append("<BatchTime>").append(System.currentTimeMillis()).append("</BatchTime>")
		   .append("<AgentAmount>").append(iAgentBatch.getAgentAmount()).append("</AgentAmount>")
		   .append("<AgentCount>").append(iAgentBatch.getAgentCount()).append("</AgentCount>")
		   .append("</AgentBatch>")
		   .append(getAgentBatchDetailMessage())
		   .append("</TrxRequest>");
	   System.out.println(tMessage.toString());
	   return new XMLDocument(tMessage.toString());
   }
   private static String escapeXml(Object aValue)
   {
	   // A null field becomes the text "null". Only the five XML special characters are replaced.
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
   public java.util.Vector getAgentBatchDetail()
   {
	   return iAgentBatchDetailList;
   }
   public com.syrorex.trustpay.client.b2c.AgentBatch getAgentBatch()
   {
	   return iAgentBatch;
   }
   public void setAgentBatch(com.syrorex.trustpay.client.b2c.AgentBatch aAgentBatch)
   {
	   iAgentBatch = aAgentBatch;
   }
   public static void main(String[] args)
   {
   }
}
