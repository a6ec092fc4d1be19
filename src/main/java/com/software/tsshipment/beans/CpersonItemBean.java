/*
 * One person record with a registration id, name, contact details, and a certificate type, type
 * name and number, all as Strings.
 */
package com.software.tsshipment.beans;

public class CpersonItemBean {

	public String reg_id;
	public String tname;
	public String mobile;
	public String email;
	public String cert_type;
	public String cert_type_name;
	public String cert_no;

}
