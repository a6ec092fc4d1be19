/*
 * Plain data holder for one departure as shown by TimeTableAdapter. Every field, including times,
 * prices, mileage and ticket counts, is kept as a String, so any numeric use needs parsing by the
 * caller.
 */
package com.software.tsshipment.beans;

public class CarItemBean {

	public String sstcode;
	public String sst_name;
	public String rstcode;
	public String rst_name;
	public String dstcode;
	public String dst_name;

	public String bus_code;
	public String drive_date;
	public String plan_time;
	public String driving_time;
	public String mileage;
	public String valid_seat;
	public String full_price;
	public String half_price;
	public String sale_young_tickets;
	public String m_name;

	public String tst_name;
	public String carr_name;

	public String available_tickets;
}
