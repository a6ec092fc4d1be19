/*
 * Flat String record of a reservation: reserve number, bus, date and time, seats, price and ticket
 * kind, contact phone, station names and gate, plus the reserver's identity fields. No parsing or
 * checking happens here.
 */
package com.software.tsshipment.beans;

public class RetainBus {

	public String reserve_no;
	public String bus_code;
	public String drive_date;
	public String plan_time;
	public String operating_time;
	public String seats;
	public String real_price;
	public String tkind;
	public String contact_tel;

	public String dst_name;
	public String sst_name;
	public String rst_name;
	public String gate;

	public String reserver_id;
	public String reserver_code;
	public String reserver_name1;
	public String certi_no1;
	public String sub_no;

}
