/*
 * Response wrapper whose paramList, unlike the other wrappers, is a single String rather than a
 * list.
 */
package com.software.tsshipment.beans;

public class UserItem {

	public String rtn_code;
	public String rtn_msg;
	public String paramList;

}
