/*
 * Row of four String fields, Ym1_Name, Ym2_Name, Ym1_Memo and Column1, with no logic of its own.
 */
package com.software.tsshipment.beans;

public class OrderFailureItemBean {

	public String Ym1_Name;
	public String Ym2_Name;
	public String Ym1_Memo;
	public String Column1;

}
