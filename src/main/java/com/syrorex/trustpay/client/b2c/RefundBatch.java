/*
 * Describes a batch refund: merchant and batch identifiers, batch date and time, total refund
 * amount and count, a status code, and a list of detail entries. A batch is built either by
 * chained setters, each of which returns this, or from an XMLDocument. Reading from XML also wraps
 * every AgentBatchDetail sub-document as a detail entry. checkRequest validates the batch number,
 * date and total amount, and getBatchSatusChinese maps the STATUS_ codes to display text.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.XMLDocument;

import java.util.ArrayList;

public class RefundBatch {
	/**
	 * Status codes are one-character strings compared with equals, so a value such as "04" or " 4"
	 * does not match STATUS_SUCCESS.
	 */
	public static final String STATUS_UNCHECK = "0";
	public static final String STATUS_CHECKSUCCESS = "1";
	public static final String STATUS_REJECT = "2";
	public static final String STATUS_SEND = "3";
	public static final String STATUS_SUCCESS = "4";
	public static final String STATUS_FAIL = "5";
	public static final String STATUS_ALL_SUCCESS = "6";
	public static final String STATUS_ALL_FAIL = "7";
	public static final String STATUS_PART_SUCCESS = "8";
	
	private String iMerchantNo = "";
	private String iBatchNo = "";
	private String iBatchDate = "";
	/**
	 * Numeric batch time parsed from the BatchTime tag; it stays 0 when that tag does not parse as
	 * a long.
	 */
	private long iBatchTime = 0;
	private double iRefundAmount = 0.00d;
	private int iRefundCount = 0;
	private String iTrnxTypeNo = "";
	private String iBatchStatus = "";
	
	/**
	 * Raw list of detail entries, kept in document order. getAgentBatchDetail returns this list
	 * directly, not a copy.
	 */
	private ArrayList iAgentBatchDetail = null;
	
	public RefundBatch(){
		this.iAgentBatchDetail = new ArrayList();
	}
	
	public RefundBatch(XMLDocument aXMLDocument){
		this.iAgentBatchDetail = new ArrayList();
		this.setMerchantNo(aXMLDocument.getValueNoNull("MerchantNo"));
		this.setBatchNo(aXMLDocument.getValueNoNull("BatchNo"));
		this.setBatchDate(aXMLDocument.getValueNoNull("BatchDate"));

		// A failed parse is printed and skipped, so construction continues with the remaining
		// fields.
		try{
		this.setBatchTime(Long.parseLong(aXMLDocument.getValueNoNull("BatchTime")));
		}catch(Exception e){
			e.printStackTrace();
		}
		this.setBatchStatus(aXMLDocument.getValueNoNull("BatchStatus"));
		
		// Amount and count share one try block. If AgentAmount fails to parse, AgentCount is never
		// read, so the values "abc" and "5" leave the amount at 0.00 and the count at 0.
		try{
			// The XML tags AgentAmount and AgentCount feed the refund amount and refund count
			// fields.
			this.setRefundAmount(Double.parseDouble(aXMLDocument.getValueNoNull("AgentAmount")));
			this.setRefundCount(Integer.parseInt(aXMLDocument.getValueNoNull("AgentCount")));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Each AgentBatchDetail sub-document is cast to XMLDocument and wrapped; an empty list
		// leaves the batch with no details.
		ArrayList tAgentBatchDetail = aXMLDocument.getDocuments("AgentBatchDetail");
		for(int i=0; i<tAgentBatchDetail.size(); i++)
			this.addAgentBatchDetail(new AgentBatchDetail((XMLDocument)tAgentBatchDetail.get(i)));
	}
	
	public RefundBatch setMerchantNo(String aMerchantNo){
		this.iMerchantNo = aMerchantNo;
		return this;
	}
	
	public String getMerchantNo(){
		return this.iMerchantNo;
	}

	public RefundBatch setBatchNo(String aBatchNo){
		this.iBatchNo = aBatchNo;
		return this;
	}
	
	public String getBatchNo(){
		return this.iBatchNo;
	}

	public RefundBatch setBatchDate(String aBatchDate){
		this.iBatchDate = aBatchDate;
		return this;
	}
	
	public String getBatchDate(){
		return this.iBatchDate;
	}

	public RefundBatch setBatchTime(long aBatchTime){
		this.iBatchTime = aBatchTime;	
		return this;	
	}
	
	public long getBatchTime(){
		return this.iBatchTime;
	}

	public RefundBatch setBatchStatus(String aBatchStatus){
		this.iBatchStatus = aBatchStatus;
		return this;
	}
	
	public String getBatchStatus(){
		return this.iBatchStatus;
	}
	
	public RefundBatch setRefundAmount(double aAgentAmount){
		this.iRefundAmount = aAgentAmount;	
		return this;	
	}
	
	public double getRefundAmount(){
		return this.iRefundAmount;
	}
	
	public RefundBatch setRefundCount(int aAgentCount){
		this.iRefundCount = aAgentCount;
		return this;
	}
	
	public int getRefundCount(){
		return this.iRefundCount;
	}
	
	/**
	 * The constructor does not read the transaction type number from XML, so only this setter
	 * fills it.
	 */
	public RefundBatch setTrnxTypeNo(String aTrnxTypeNo){
		this.iTrnxTypeNo = aTrnxTypeNo;
		return this;
	}
	
	public String getTrnxTypeNo(){
		return this.iTrnxTypeNo;
	}

	public RefundBatch addAgentBatchDetail(AgentBatchDetail aAgentBatchDetail){
		this.iAgentBatchDetail.add(aAgentBatchDetail);
		return this;
	}
	
	public ArrayList getAgentBatchDetail(){
		return this.iAgentBatchDetail;
	}
	
	public static void main(String[] args) {		
	}
	
	/**
	 * Runs three checks in order, and the first failure throws TrxException with code 1101 and a
	 * message naming the field. The batch number is checked against a limit of 30, the date with
	 * isValidDate8, and the total amount with 2 passed to isValidAmount.
	 */
	public void checkRequest() throws TrxException{
		if(!DataVerifier.isValidString(this.iBatchNo, 30))		
			throw new TrxException("1101", "商户提交的交易资料不合法", "批次号长度超过限制或为空");		
		if(!DataVerifier.isValidDate8(this.iBatchDate))		
			throw new TrxException("1101", "商户提交的交易资料不合法", "批次日期格式不正确");		
		if(!DataVerifier.isValidAmount(this.iRefundAmount, 2))		
			throw new TrxException("1101", "商户提交的交易资料不合法", "批量退款总金额不正确");		
	}
	
	/**
	 * Labels the code passed in, not this batch's own status. Codes 0 to 8 have a label; any
	 * other value gets the unknown-status label, and null throws NullPointerException.
	 */
	public String getBatchSatusChinese(String aStatus){
		String tStatusChinese = "";
		if(aStatus.equals(RefundBatch.STATUS_UNCHECK))
			tStatusChinese = "批量待复核";
		else if(aStatus.equals(RefundBatch.STATUS_CHECKSUCCESS))
			tStatusChinese = "批量复核通过待发送";
		else if(aStatus.equals(RefundBatch.STATUS_REJECT))
			tStatusChinese = "批量复核被驳回";
		else if(aStatus.equals(RefundBatch.STATUS_SEND))
			tStatusChinese = "批量等待处理";
		else if(aStatus.equals(RefundBatch.STATUS_SUCCESS))
			tStatusChinese = "批量提交成功";
		else if(aStatus.equals(RefundBatch.STATUS_FAIL))
			tStatusChinese = "批量提交失败";
		else if(aStatus.equals(RefundBatch.STATUS_ALL_SUCCESS))
			tStatusChinese = "批量全部成功";
		else if(aStatus.equals(RefundBatch.STATUS_ALL_FAIL))
			tStatusChinese = "批量全部失败";
		else if(aStatus.equals(RefundBatch.STATUS_PART_SUCCESS))
			tStatusChinese = "批量部分成功";
		else
			tStatusChinese = "未知状态";
		return tStatusChinese;
	}

}
