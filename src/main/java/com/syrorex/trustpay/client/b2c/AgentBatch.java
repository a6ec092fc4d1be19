/*
 * Models one agent-debit batch: header fields (merchant, batch number, date, time, status, total
 * amount and count) plus a list of AgentBatchDetail rows. It can be built empty and filled through
 * chained setters, or read from an XMLDocument whose AgentBatchDetail sub-documents each become a
 * detail object. checkRequest validates the header before use, and getBatchSatusChinese turns a
 * batch status code into a Chinese label.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.DataVerifier;
import com.syrorex.trustpay.client.TrxException;
import com.syrorex.trustpay.client.XMLDocument;

import java.util.ArrayList;

public class AgentBatch {
	
	public static final String STATUS_UNCHECK = "0";	//未复核
	
	public static final String STATUS_CHECKSUCCESS = "1";//审核通过
	
	public static final String STATUS_REJECT = "2";	//未通过
	
	public static final String STATUS_SEND = "3";	//已发送
	
	public static final String STATUS_SUCCESS = "4";	//处理成功
	
	public static final String STATUS_FAIL = "5"; //处理失败
	
	public static final String STATUS_ALL_SUCCESS = "6"; //全部成功
	
	public static final String STATUS_ALL_FAIL = "7"; //全部失败
	
	public static final String STATUS_PART_SUCCESS = "8"; //部分成功
	
	private String iMerchantNo = "";
	
	private String iBatchNo = "";

	private String iBatchDate = "";//YYYYMMDD
	
	private long iBatchTime = 0;

	private double iAgentAmount = 0.0D;

	private int iAgentCount = 0;
	
	private String iTrnxTypeNo = "";
	
	private String iBatchStatus = "";
	
	/**
	 * Created in both constructors, so it is not null on a constructed object; it holds
	 * AgentBatchDetail objects in the order they were added.
	 */
	private ArrayList iAgentBatchDetail = null;
	
	public AgentBatch() {
		iAgentBatchDetail = new ArrayList();
	}

	public AgentBatch(com.syrorex.trustpay.client.XMLDocument aXMLDocument) { 	
		iAgentBatchDetail = new ArrayList();
		setMerchantNo(aXMLDocument.getValueNoNull("MerchantNo"));
		setBatchNo(aXMLDocument.getValueNoNull("BatchNo"));
		setBatchDate(aXMLDocument.getValueNoNull("BatchDate"));
		try {
			// A missing or non-numeric BatchTime is printed and ignored, leaving the time at 0
			// while the rest of the header is still read.
			setBatchTime(Long.parseLong(aXMLDocument.getValueNoNull("BatchTime")));
		} catch(Exception ex){
			ex.printStackTrace();
		}
		setBatchStatus(aXMLDocument.getValueNoNull("BatchStatus"));
		// Amount and count share one try block, so if AgentAmount fails to parse, AgentCount is
		// skipped and stays 0 even when its own text is a valid number.
		try {
			setAgentAmount(Double.parseDouble(aXMLDocument.getValueNoNull("AgentAmount")));
			setAgentCount(Integer.parseInt(aXMLDocument.getValueNoNull("AgentCount")));				
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// Each AgentBatchDetail sub-document becomes a detail in document order; TrnxTypeNo is not
		// read from the XML and keeps its empty default.
		ArrayList tAgentBatchDetail = aXMLDocument.getDocuments("AgentBatchDetail");
		for (int i = 0; i < tAgentBatchDetail.size(); i++) {
			addAgentBatchDetail(new AgentBatchDetail((com.syrorex.trustpay.client.XMLDocument) tAgentBatchDetail
							.get(i)));		
		}
	}
	
	/**
	 * Setters return this so calls can be chained, for example new
	 * AgentBatch().setBatchNo(a).setBatchDate(b).
	 */
	public AgentBatch setMerchantNo(String aMerchantNo)
	{
		iMerchantNo= aMerchantNo;	
		return this;
	}
	
	public String getMerchantNo() {
		return iMerchantNo;
	}
	
	public AgentBatch setBatchNo(String aBatchNo)
	{
		iBatchNo = aBatchNo;
		return this;
	}

	public String getBatchNo() {
		return iBatchNo;
	}
	
	public AgentBatch setBatchDate(String aBatchDate)
	{
		iBatchDate = aBatchDate;
		return this;
	}

	public String getBatchDate() {
		return iBatchDate;
	}
	
	public AgentBatch setBatchTime(long aBatchTime)
	{
		iBatchTime = aBatchTime;
		return this;
	}

	public long getBatchTime() {
		return iBatchTime;
	}
	
	public AgentBatch setBatchStatus(String aBatchStatus)
	{
		iBatchStatus = aBatchStatus;
		return this;
	}

	public String getBatchStatus() {
		return iBatchStatus;
	}

	public AgentBatch setAgentAmount(double aAgentAmount)
	{
		iAgentAmount = aAgentAmount;
		return this;
	}

	public double getAgentAmount() {
		return iAgentAmount;
	}

	public AgentBatch setAgentCount(int aAgentCount)
	{
		iAgentCount = aAgentCount;
		return this;
	}

	public int getAgentCount() {
		return iAgentCount;
	}
	
	public AgentBatch setTrnxTypeNo(String aTrnxTypeNo)
	{
		iTrnxTypeNo = aTrnxTypeNo;
		return this;
	}

	public String getTrnxTypeNo() {
		return iTrnxTypeNo;
	}
	
	public AgentBatch addAgentBatchDetail(AgentBatchDetail aAgentBatchDetail) {
		iAgentBatchDetail.add(aAgentBatchDetail);
		return this;
	}

	/**
	 * Returns the list itself, not a copy, so adding to or removing from it changes this batch.
	 */
	public ArrayList getAgentBatchDetail() {
		return iAgentBatchDetail;
	}
	
	public static void main(String[] args) {
	}
	
	/**
	 * Checks run in order and the first failure throws with code 1101: the batch number against a
	 * limit of 30, then the date as an 8-character value, then the total amount with 2 decimal
	 * places. Merchant number, count, status and the details are not checked here.
	 */
	public void checkRequest() throws TrxException {
		if (!DataVerifier.isValidString(iBatchNo, 30))
			throw new TrxException("1101", "商户提交的交易资料不合法", "批次号长度超过限制或为空");
		if (!DataVerifier.isValidDate8(iBatchDate))
			throw new TrxException("1101", "商户提交的交易资料不合法", "批次日期格式不正确");
		if (!DataVerifier.isValidAmount(iAgentAmount, 2))
			throw new TrxException("1101", "商户提交的交易资料不合法", "委托扣款总金额不正确");
			
	}

	/**
	 * Calls equals on the argument, so a null status throws NullPointerException; any code outside
	 * 0 to 8, for example "9", yields the unknown-status label.
	 */
	public String getBatchSatusChinese(String aStatus) {
		String tStatusChinese = "";
		if(aStatus.equals(STATUS_UNCHECK)){
			tStatusChinese = "批量待复核";
		}
		else if(aStatus.equals(STATUS_CHECKSUCCESS))
		{
			tStatusChinese = "批量复核通过待发送";
		}
		else if(aStatus.equals(STATUS_REJECT))
		{
			tStatusChinese = "批量复核被驳回";
		}
		else if(aStatus.equals(STATUS_SEND))
		{
			tStatusChinese = "批量等待处理";
		}
		else if(aStatus.equals(STATUS_SUCCESS))
		{
			tStatusChinese = "批量提交成功";
		}
		else if(aStatus.equals(STATUS_FAIL))
		{
			tStatusChinese = "批量提交失败";
		}
		else if(aStatus.equals(STATUS_ALL_SUCCESS))
		{
			tStatusChinese = "批量全部成功";
		}
		else if(aStatus.equals(STATUS_ALL_FAIL))
		{
			tStatusChinese = "批量全部失败";
		}
		else if(aStatus.equals(STATUS_PART_SUCCESS))
		{
			tStatusChinese = "批量部分成功";
		}
		else
		{
			tStatusChinese = "未知状态";
		}
		
		return tStatusChinese;
	}
}
