/*
 * Defines broadcast action strings shared between senders and receivers; a receiver matches only
 * when its filter uses exactly the same string.
 */
package com.software.tsshipment.utils;

public interface IntentAction {
	public static final String ACTION_LIB_NETFAIL = "com.storm.smart.action.LIB_NETFAIL";
	public static final String ACTION_NETWORK_FAIL = "com.storm.smart.action.CONNECT_FAIL";
	public static final String TAB_LAYOUT_FINISH = "tab.layout.finish";

	interface Download_Action {
		public static final String UPDATE_UI = "com.storm.newdownload.action";
	}
	
}
