/*
 * Holds an insurance order as a list of InsureOrderItem objects. It can start empty or be built
 * from an XMLDocument or an XML string by collecting every InsureOrderItem element. isValid
 * returns the first item's error or an empty string. getXMLDocument concatenates each item's XML
 * with no wrapper element; Insure adds the Orders wrapper itself.
 */
package com.syrorex.trustpay.client.b2c;

import com.syrorex.trustpay.client.XMLDocument;

import java.util.ArrayList;

/**
 * B2C中保险支付订单类
 */
public class InsureOrder
{
	/**
	 * The raw list must hold only InsureOrderItem objects, since isValid and getXMLDocument cast
	 * each element.
	 */
	private ArrayList iOrderItems = null;

	public InsureOrder()
	{
		iOrderItems = new ArrayList();
	}

	public InsureOrder(XMLDocument aXMLDocument)
	{
		iOrderItems = new ArrayList();

		//获得InsureOrderItem集合
		ArrayList tOrderItems = aXMLDocument.getDocuments("InsureOrderItem");

		for(int i = 0; i < tOrderItems.size(); i++)
		{
			addOrderItem(new InsureOrderItem((XMLDocument)(tOrderItems.get(i))));
		}
	}

	public InsureOrder(String aXMLString)
	{
		iOrderItems = new ArrayList();

		//获得InsureOrderItem集合
		ArrayList tOrderItems = new XMLDocument(aXMLString).getDocuments("InsureOrderItem");

		for(int i = 0; i < tOrderItems.size(); i++)
		{
			addOrderItem(new InsureOrderItem((XMLDocument)(tOrderItems.get(i))));
		}
	}

	public InsureOrder setOrderItems(ArrayList aOrderItems)
	{
		// Keeps the caller's list itself, so later changes to that list show up here.
		iOrderItems = aOrderItems;
		return this;
	}

	public ArrayList getOrderItems()
	{
		return iOrderItems;
	}

	public String isValid()
	{
		String tError;

		//逐项校验保险项
		for(int i = 0; i < iOrderItems.size(); i++)
		{
			InsureOrderItem tOrderItem = (InsureOrderItem)iOrderItems.get(i);

			tError = tOrderItem.isValid();

			// Validation stops at the first failing item, and an empty list is valid.
			if(tError.length() > 0)
			{
				return tError;
			}
		}

		tError = "";
		return tError;
	}

	public XMLDocument getXMLDocument()
	{
		StringBuffer tXML = new StringBuffer("");

		for(int i = 0; i < iOrderItems.size(); i++)
		{
			InsureOrderItem tOrderItem = (InsureOrderItem)iOrderItems.get(i);

			tXML.append(tOrderItem.getXMLDocument().toString());
		}

		// An order with no items yields a document built from an empty string.
		return new XMLDocument(tXML.toString());
	}

	public InsureOrder addOrderItem(InsureOrderItem aOrderItem)
	{
		iOrderItems.add(aOrderItem);
		return this;
	}

	public InsureOrder clearOrderItems()
	{
		// A new list replaces the old one, so a list passed in or returned earlier is left
		// unchanged.
		iOrderItems = new ArrayList();
		return this;
	}
}
