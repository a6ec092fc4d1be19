/*
 * Small working replacement for the Trustpay client core (outside code that cannot be had):
 * an XML text with lookups by tag name.
 */
package com.syrorex.trustpay.client;

import java.util.ArrayList;

public class XMLDocument {

	private final String iXMLString;

	public XMLDocument(String aXMLString) {
		iXMLString = aXMLString == null ? "" : aXMLString;
	}

	/** The text inside the first element named aTag, or "" when there is none. */
	public String getValueNoNull(String aTag) {
		ArrayList<XMLDocument> tDocuments = getDocuments(aTag);
		if (tDocuments.isEmpty()) {
			return "";
		}
		String tElement = tDocuments.get(0).toString();
		return tElement.substring(aTag.length() + 2, tElement.length() - aTag.length() - 3);
	}

	/** Every element named aTag, tags included, in document order. */
	public ArrayList<XMLDocument> getDocuments(String aTag) {
		ArrayList<XMLDocument> tList = new ArrayList<XMLDocument>();
		String tOpen = "<" + aTag + ">";
		String tClose = "</" + aTag + ">";
		int tStart = iXMLString.indexOf(tOpen);
		while (tStart >= 0) {
			int tEnd = iXMLString.indexOf(tClose, tStart);
			if (tEnd < 0) {
				break;
			}
			tList.add(new XMLDocument(iXMLString.substring(tStart, tEnd + tClose.length())));
			tStart = iXMLString.indexOf(tOpen, tEnd);
		}
		return tList;
	}

	@Override
	public String toString() {
		return iXMLString;
	}
}
