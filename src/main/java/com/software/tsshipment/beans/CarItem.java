/*
 * Response wrapper holding a return code, a message and the list of CarItemBean departures.
 */
package com.software.tsshipment.beans;

import java.util.ArrayList;

public class CarItem {

	public String rtn_code;
	public String rtn_msg;
	public ArrayList<CarItemBean> paramList;

}
