/*
 * Response wrapper with a return code, a message and a list of OrderStateItemBean orders.
 */
package com.software.tsshipment.beans;

import java.util.ArrayList;

public class OrderStateItem {

	public String rtn_code;
	public String rtn_msg;
	public ArrayList<OrderStateItemBean> paramList;

}
