/*
 * One order's state, route stations, bus, date and time, gate, query and reserve numbers, total
 * amount and seats, all stored as Strings.
 */
package com.software.tsshipment.beans;

public class OrderStateItemBean {

	public String random;
	public String order_state;
	public String rst_name;
	public String dst_name;
	public String bus_code;
	public String drive_date;
	public String plan_time;
	public String gate;
	public String query_no;
	public String total_amt;
	public String reserve_no;
	public String seats;

}
