/*
 * Holds JSON key names as constants, grouped into nested interfaces by area, with general response
 * keys such as Status, result, code, msg and body at the top level. Interface fields are
 * implicitly public static final.
 */
package com.software.tsshipment.beans.json;

public interface JsonKey {
	interface Column {
		String TEMPLATE = "type";
		String SEQ = "seq";
		String ID = "id";
		String LAST_MT = "last_mt";
		String TITLE = "title";
	}

	interface MarketKey {
		String BFB = "Bfb";
		String GOODSNAME = "Goodsname";
		String MONEY = "Money";
		String TOTAL = "Total";
	}

	interface StockDetailKey {
		String KC = "Kc";
		String LX = "Lx";
		String MATERIAL = "Material";
		String SPEC = "Spec";
		String STOCKNUM = "StockNum";
	}

	String STATUS = "Status";
	/**
	 * Has the same value as MarketKey.TOTAL, so either constant reads the same key.
	 */
	String TOTAL = "Total";

	String RESULT = "result";
	String ERRORCODE = "code";
	String MSG = "msg";
	String UHASH = "uhash";
	String AID = "aid";
	String BODY = "body";
	String DATA = "Data";
	String PAGE = "page";

	String HASPACK = "haspack";

	interface UserKey {
		String USERID = "userid";
		String UNAME = "uname";
		String UID = "uid";
		String SCORES = "scores";
		String FACE = "face";
		String MID = "mid";
	}

}
