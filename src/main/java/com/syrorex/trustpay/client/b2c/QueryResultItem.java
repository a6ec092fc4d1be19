/*
 * Holds one row of a query result, with the same account, purpose, amount, status and failure
 * fields as the QueryResult header. QueryResult builds one row per BatchItem element, and a row
 * can also be filled through setters.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.XMLDocument;

public class QueryResultItem{
	private String iSerialNumber = "";
	private String iNo = "";
	private String iPayAccountNo = "";
	private String iPayAccountName = "";
	private String iReceiveAccountNo = "";
	private String iReceiveAccountName = "";
	private String iPurpose = "";
	private double iPayAmount = 0.00;
	private String iStatus = "";
	private String iFailReason = "";
	
	/**
	 * The no-argument form leaves every string empty and the amount at 0.00, ready to be filled by
	 * setters.
	 */
	public QueryResultItem(){}
	
	/**
	 * Reads the row's fields by tag name. No SerialNumber tag is read here, so the serial number
	 * stays empty unless setSerialNumber is called.
	 */
	public QueryResultItem(XMLDocument aXMLDocument){
		this.iNo = aXMLDocument.getValueNoNull("No");
		this.iPayAccountNo = aXMLDocument.getValueNoNull("PayAccount");
		this.iPayAccountName = aXMLDocument.getValueNoNull("PayAccountName");
		this.iReceiveAccountNo = aXMLDocument.getValueNoNull("ReceiveAccount");
		this.iReceiveAccountName = aXMLDocument.getValueNoNull("ReceiveAccountName");
		this.iPurpose = aXMLDocument.getValueNoNull("Purpose");
		this.iStatus = aXMLDocument.getValueNoNull("Status");
		this.iFailReason = aXMLDocument.getValueNoNull("FailReason");
		// Any exception while reading or parsing PayAmount is swallowed. A text such as "12.3x"
		// therefore leaves the amount at 0.00 rather than failing the whole row.
		try{
			this.iPayAmount = Double.parseDouble(aXMLDocument.getValueNoNull("PayAmount"));
		}catch(Exception e){
		}
	}
	
	public void setSerialNumber(String aSerialNumber){
		this.iSerialNumber = aSerialNumber;
	}
	
	public String getSerialNumber(){
		return this.iSerialNumber;
	}
	
	public void setNo(String aNo){
		this.iNo = aNo;
	}

	public String getNo(){
		return this.iNo;
	}

	public void setPayAccountNo(String aPayAccountNo){
		this.iPayAccountNo = aPayAccountNo;
	}

	public String getPayAccountNo(){
		return this.iPayAccountNo;
	}

	public void setPayAccountName(String aPayAccountName){
		this.iPayAccountName = aPayAccountName;
	}

	public String getPayAccountName(){
		return this.iPayAccountName;
	}

	public void setReceiveAccountNo(String aReceiveAccountNo){
		this.iReceiveAccountNo = aReceiveAccountNo;
	}

	public String getReceiveAccountNo(){
		return this.iReceiveAccountNo;
	}

	public void setReceiveAccountName(String aReceiveAccountName){
		this.iReceiveAccountName = aReceiveAccountName;
	}

	public String getReceiveAccountName(){
		return this.iReceiveAccountName;
	}

	public void setPurpose(String aPurpose){
		this.iPurpose = aPurpose;
	}

	public String getPurpose(){
		return this.iPurpose;
	}

	public void setPayAmount(double aPayAmount){
		this.iPayAmount = aPayAmount;
	}

	public double getPayAmount(){
		return this.iPayAmount;
	}

	public void setStatus(String aStatus){
		this.iStatus = aStatus;
	}

	public String getStatus(){
		return this.iStatus;
	}

	public void setFailReason(String aFailReason){
		this.iFailReason = aFailReason;
	}

	public String getFailReason(){
		return this.iFailReason;
	}
		
}
