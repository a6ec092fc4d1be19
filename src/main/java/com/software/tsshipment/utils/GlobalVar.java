/*
 * Keeps process-wide mutable state in public static fields: user details set after login, default
 * strings, paging cursors and request codes. Any class can read or overwrite them, and nothing
 * shown resets them, so values persist until reassigned or until the process ends.
 */
package com.software.tsshipment.utils;

public class GlobalVar {

	public static String SHOOT_FILE_PATH = "";  
	public static String SINA_WEIBO_SHARE_CONTENT = "";

	public static String ACCCODE = ""; // 登录成功返回账号
	public static String SA_CODE = "8888";
	public static String SA_NAME = "农行手机";
	public static String REG_ID="";		//设备号
	public static String MOBILE="";	//手机号码
	public static String CERT_TYPE="";	//身份证类型
	public static int CERT_TYPE_INT=0;	//证件类型索引-修改证件类型
	public static String CERT_ON="";	//证件号码-修改证件号码
	public static String TNAME="";		//用户姓名-修改姓名
	public static String EMAIL="";      //用户邮箱-修改邮箱
	public static String DRIVE_DATE = "drive_date";
	public static String RST_NAME = "rst_name";
	public static String DST_NAME = "dst_name";
	
	public static String URL_PAY = "http://203.0.113.28:9981/T/";

	public static int HOTAPPS_NEXTCURSOR = 0; // 获取应用所需参数
	public static int HOTAPPS_TOTALNUMBER = 0; // 获取应用所需参数
	public static int MODIFY_STATE = 0;//0表示修改证件类型，1表示修改证件号码,2 修改姓名,3 修改邮箱        

	public interface Register_Code {
		/**
		 * 1 << 12 is 4096; Cperson_Code uses 4097, so the two request codes stay distinct.
		 */
		int REQUEST_CODE = (1 << 12);
	}

	public interface Cperson_Code {
		int REQUEST_CODE = (1 << 12) + 1;
	}
}
