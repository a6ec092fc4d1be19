/*
 * Groups request parameter names under QueryParamKey, while QueryResultKey declares nothing.
 */
package com.software.tsshipment.beans.task;

public class QueryInfo {
	public interface QueryParamKey {
		
		String UNAME = "Name";
		String PASSWORD = "Pwd";
		/**
		 * Shares "Pwd" with PASSWORD, and USERID shares "Name" with UNAME, so each pair names one
		 * parameter, not two.
		 */
		String REPEATPWD = "Pwd";
		
		String USERID = "Name";
		String PARAMETER = "Parameter";
		
		
		String TOKEN = "token";

		public static final String CONTENT = "content";
		public static final String FACE = "face";
		public static final String OPENID = "openid";
		public static final String COMMENT = "msg";
		/**
		 * CHANNEL_WEIBO maps to channel, while CHANNEL maps to mtype.
		 */
		public static final String CHANNEL_WEIBO = "channel";
		public static final String CHANNEL = "mtype";
		public static final String SEX = "sex";
		public static final String LOCATION = "location";
		public static final String TAG = "tag";
		public static final String CONTENT_TYPE = "content-type";
		
		public static final String EMAIL = "email";
		
	}

	public interface QueryResultKey {
		

	}

}
