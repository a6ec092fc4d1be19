/*
 * Response wrapper with a return code, a message and a list of OrderNotPayItemBean orders.
 */
package com.software.tsshipment.beans;

import java.util.ArrayList;

public class OrderNotPayItem {

	public String rtn_code;
	public String rtn_msg;
	public ArrayList<OrderNotPayItemBean> paramList;

}
