/*
 * Holds three String fields, Jz_Sj, ym1_Name and Ym1_Fyjb, whose differing capitalisation is part
 * of their names.
 */
package com.software.tsshipment.beans;

public class TabHomeItemBean {

	public String Jz_Sj;
	public String ym1_Name;
	public String Ym1_Fyjb;

}
