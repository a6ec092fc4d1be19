/*
 * Response wrapper with a state, a message and a list of OrderPaidItemBean rows.
 */
package com.software.tsshipment.beans;

import java.util.ArrayList;

public class OrderPaidItem {

	public String state;
	public String msg;
	public ArrayList<OrderPaidItemBean> paramList;

}
