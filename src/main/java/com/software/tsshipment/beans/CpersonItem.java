/*
 * Response wrapper holding a return code, a message and a list of CpersonItemBean person records.
 */
package com.software.tsshipment.beans;

import java.util.ArrayList;

public class CpersonItem {

	public String rtn_code;
	public String rtn_msg;
	public ArrayList<CpersonItemBean> paramList;

}
