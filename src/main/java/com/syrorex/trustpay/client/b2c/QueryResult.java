/*
 * Holds the outcome of a B2C query: the header fields of one transfer (serial number, time,
 * accounts, purpose, amount, status and failure reason) plus a list of QueryResultItem rows. A
 * result is filled either through setters and addQueryResultItem or by parsing XML. Both the
 * XMLDocument constructor and initByString hand the XML to initByXMLDocument. That method reads
 * each header field by tag name, then wraps every BatchItem sub-document in a QueryResultItem and
 * appends the rows in document order.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.XMLDocument;

import java.util.ArrayList;

public class QueryResult{
	/**
	 * Raw list of QueryResultItem objects. The no-argument constructor and every parse replace it
	 * with a fresh list, and setQueryResultItems can swap in the caller's own list. If that list
	 * is null, addQueryResultItem then throws NullPointerException.
	 */
	private ArrayList iQueryResultItems = null;

	private String iSerialNumber = "";
	private String iTrnxTime = "";
	private String iNo = "";
	private String iPayAccountNo = "";
	private String iPayAccountName = "";
	private String iReceiveAccountNo = "";
	private String iReceiveAccountName = "";
	private String iPurpose = "";
	private double iPayAmount = 0.00;
	private String iStatus = "";
	private String iFailReason = "";
	
	public QueryResult(){
		this.iQueryResultItems = new ArrayList();
	}
	
	public QueryResult(XMLDocument aXMLDocument){
		this.initByXMLDocument(aXMLDocument);
	}
	
	public void setQueryResultItems(ArrayList aAccountDetail){
		this.iQueryResultItems = aAccountDetail;
	}
	
	/**
	 * Returns the live list rather than a copy, so edits made by the caller change this result.
	 */
	public ArrayList getQueryResultItems(){
		return this.iQueryResultItems;
	}

	/**
	 * Reparses into this same object and returns it for chaining. String fields and the item list
	 * are replaced, but a PayAmount that fails to parse keeps the earlier amount; for example,
	 * 50.0 from a previous parse survives.
	 */
	public QueryResult initByString(String aOrderString){
		this.initByXMLDocument(new XMLDocument(aOrderString));
		return this;
	}
	
	private QueryResult initByXMLDocument(XMLDocument aXMLDocument){
		// Starting from a new list means a reparse drops earlier items instead of appending to
		// them.
		this.iQueryResultItems = new ArrayList();
		this.iNo = aXMLDocument.getValueNoNull("No");
		this.iSerialNumber = aXMLDocument.getValueNoNull("SerialNumber");
		this.iTrnxTime = aXMLDocument.getValueNoNull("TrnxTime");
		this.iPayAccountNo = aXMLDocument.getValueNoNull("PayAccount");
		this.iPayAccountName = aXMLDocument.getValueNoNull("PayAccountName");
		this.iReceiveAccountNo = aXMLDocument.getValueNoNull("ReceiveAccount");
		this.iReceiveAccountName = aXMLDocument.getValueNoNull("ReceiveAccountName");
		this.iPurpose = aXMLDocument.getValueNoNull("Purpose");
		this.iStatus = aXMLDocument.getValueNoNull("Status");
		this.iFailReason = aXMLDocument.getValueNoNull("FailReason");
		// Any exception from reading or parsing PayAmount is swallowed, so a text such as "12.3x"
		// leaves the amount unchanged rather than aborting the parse.
		try{
			this.iPayAmount = Double.parseDouble(aXMLDocument.getValueNoNull("PayAmount"));
		}catch(Exception e){
		}

		ArrayList tQueryResultItems = aXMLDocument.getDocuments("BatchItem");
		for(int i=0; i<tQueryResultItems.size(); i++)
			this.addQueryResultItem(new QueryResultItem((XMLDocument)tQueryResultItems.get(i)));
		return this;
	}

	public QueryResult addQueryResultItem(QueryResultItem aQueryResultItem){
		this.iQueryResultItems.add(aQueryResultItem);
		return this;
	}

	public void setSerialNumber(String aSerialNumber){
		this.iSerialNumber = aSerialNumber;
	}
	
	public String getSerialNumber(){
		return this.iSerialNumber;
	}
	
	public void setTrnxTime(String aTrnxTime){
		this.iTrnxTime = aTrnxTime;
	}
	
	public String getTrnxTime(){
		return this.iTrnxTime;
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
