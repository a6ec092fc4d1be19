/*
 * Response wrapper with a state, a message and a list of OrderFailureItemBean rows.
 */
package com.software.tsshipment.beans;

import java.util.ArrayList;

public class OrderFailureItem {

	public String msg;
	public String state;
	public ArrayList<OrderFailureItemBean> paramList;

}
