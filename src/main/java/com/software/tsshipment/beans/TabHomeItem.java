/*
 * Response wrapper with a state, a message and a list of TabHomeItemBean rows.
 */
package com.software.tsshipment.beans;

import java.util.ArrayList;

public class TabHomeItem {

	public String state;
	public String msg;
	public ArrayList<TabHomeItemBean >paramList;
}
