/*
 * One order record, all in Strings, covering state, dates, route stations, bus, gate, amount,
 * seats and payment state. It repeats most OrderStateItemBean fields and adds order_date,
 * note_state, the full and half ticket counts, pay_state and operating_time.
 */
package com.software.tsshipment.beans;

public class OrderNotPayItemBean {

	public String random;
	public String order_state;
	public String order_date;
	public String rst_name;
	public String dst_name;
	public String bus_code;
	public String drive_date;
	public String plan_time;
	public String gate;
	public String query_no;
	public String total_amt;
	public String note_state;
	public String reserve_no;
	public String full_tickets;
	public String half_tickets;
	public String pay_state;
	public String seats;
	public String operating_time;

}
