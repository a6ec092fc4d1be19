/*
 * Row of five String fields, TdYm_Name, Ym1_Name, Ym2_Name, Column1 and Column2, with no logic.
 */
package com.software.tsshipment.beans;

public class OrderPaidItemBean {

	public String TdYm_Name;
	public String Ym1_Name;
	public String Ym2_Name;
	public String Column1;
	public String Column2;

}
