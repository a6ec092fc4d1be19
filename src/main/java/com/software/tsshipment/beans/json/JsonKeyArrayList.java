/*
 * Builds ordered lists of field names, one static factory per request kind: bus query,
 * registration, login, booking, order lookup, refund, profile and password changes,
 * frequent-passenger updates and payment. Each method creates and fills a fresh ArrayList on every
 * call, so a caller may change the list it gets without affecting later calls. Every list except
 * the one from PayOrder contains sa_code and sa_name.
 */
package com.software.tsshipment.beans.json;

import java.util.ArrayList;

public class JsonKeyArrayList {

	// 查询
	public static ArrayList<String> QueryBusKey() {
		// Entry order is exactly the add order, and nothing sorts or deduplicates the list, so
		// reordering these lines changes what callers iterate.
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("drive_date");
		tempArr.add("rst_name");
		tempArr.add("dst_name");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		return tempArr;
	}

	// 注册
	public static ArrayList<String> QueryRegisterKey() {
		// Holds the same names as UserUpdateKey with reg_psw inserted second: reg_id, reg_psw,
		// then mobile through sa_name.
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("reg_id");
		tempArr.add("reg_psw");
		tempArr.add("mobile");
		tempArr.add("cert_type");
		tempArr.add("cert_no");
		tempArr.add("tname");
		tempArr.add("email");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		return tempArr;
	}

	// 登录
	public static ArrayList<String> QueryLoginKey() {
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("reg_id");
		tempArr.add("reg_psw");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		return tempArr;
	}

	// 预定
	public static ArrayList<String> QueryRetainBusKey() {
		// The longest list, with fourteen names, and the only one where sa_code and sa_name are
		// not last: mobile, cert_no and tbxx follow them.
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("drive_date");
		tempArr.add("bus_code");
		tempArr.add("sstcode");
		tempArr.add("rstcode");
		tempArr.add("dstcode");
		tempArr.add("full_num");
		tempArr.add("half_num");
		tempArr.add("user_code");
		tempArr.add("user_name");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		tempArr.add("mobile");
		tempArr.add("cert_no");
		tempArr.add("tbxx");
		return tempArr;
	}
	//查询订单
	public static ArrayList<String> QueryOrderKey() {
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("query_kind");
		tempArr.add("reg_id");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		
		return tempArr;
	}
	//查询订单信息
	public static ArrayList<String> QueryOrderInfoKey() {
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("order_no");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		
		return tempArr;
	}
	//退票
	public static ArrayList<String> CancleOrderKey() {
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("order_no");
		tempArr.add("reg_id");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		
		return tempArr;
	}
	//查询用户信息
	public static ArrayList<String> QueryUserInfo() {
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("reg_id");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		
		return tempArr;
	}
	//用户信息修改
	public static ArrayList<String> UserUpdateKey() {
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("reg_id");
		tempArr.add("mobile");
		tempArr.add("cert_type");
		tempArr.add("cert_no");
		tempArr.add("tname");
		tempArr.add("email");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		
		return tempArr;
		
	}
	//账号密码修改
	public static ArrayList<String> ModiPwdKey() {
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("reg_id");
		tempArr.add("old_psw");
		tempArr.add("new_psw");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		
		return tempArr;
		
	}
	//找回密码
	public static ArrayList<String> FindPwdKey() {
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("reg_id");
		tempArr.add("mobile");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		
		return tempArr;
		
	}
	//常乘人更新
	public static ArrayList<String> UpdateCpersonKey() {
		// Holds the same eight names as UserUpdateKey, but mobile comes after cert_no here, so the
		// two lists differ wherever position matters.
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("reg_id");
		tempArr.add("cert_type");
		tempArr.add("cert_no");
		tempArr.add("mobile");
		tempArr.add("tname");
		tempArr.add("email");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		return tempArr;
	}

	//常乘人删除
	public static ArrayList<String> DeleteCpersonKey() {
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("reg_id");
		tempArr.add("tname");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		return tempArr;
	}
	//在线支付
	public static ArrayList<String> PayOrder() {
		// The only list without sa_code and sa_name, and the only one whose names are capitalised.
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("OrderNumber");
		tempArr.add("OrderAmount");
		
		return tempArr;
		
	}
	//支付状态更新
	public static ArrayList<String> UpdataOrder() {
		ArrayList<String> tempArr = new ArrayList<String>();
		tempArr.add("order_no");
		tempArr.add("sa_code");
		tempArr.add("sa_name");
		
		return tempArr;
		
	}
}
