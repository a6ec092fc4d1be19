/*
 * Defines Handler message codes for each request's outcome, paired as failure and success. In the
 * 0x2000 range each failure is even and its success is the next odd value, for example
 * GET_CARLIST_FAIL 0x2008 and GET_CARLIST_SUCCESS 0x2009. All codes across the groups differ, so
 * one handler can switch on them without clashes.
 */
package com.software.tsshipment.utils;

public interface MessageWhat {
	//首页
	interface TabHome_Msg{
		int GET_DATA_SUCCESS = 0x2001;
		int GET_DATA_FAIL = 0x2000;
	}
	
	//我订单
	interface TabOrder_Msg{
		int GET_ORDERALREADY_DATA_SUCCESS = 0x2003;
		int GET_ORDERALREADY_DATA_FAIL = 0x2002;
		int GET_ORDERNOT_DATA_SUCCESS = 0x2005;
		int GET_ORDERNOT_DATA_FAIL = 0x2004;
		int GET_ORDERWILL_DATA_SUCCESS = 0x2007;
		int GET_ORDERWILL_DATA_FAIL = 0x2006;
	}
	
	//车辆列表查询
	interface CarList_Msg{
		int GET_CARLIST_SUCCESS = 0x2009;
		int GET_CARLIST_FAIL = 0x2008;
	}
	
	//订单提交
	interface SubmitOrder_Msg{
		int GET_SUBMITORDER_SUCCESS = 0x2011;
		int GET_SUBMITORDER_FAIL = 0x2010;
	}
	
	//订单申报报文生成与签名
	interface OrderInfo_Msg{
		int GET_ORDERINFO_SUCCESS = 0x2013;
		int GET_ORDERINFO_FAIL = 0x2012;
	}
	
	//查询用户信息
	interface QueryUserInfor_Msg{
		int GET_USERINFOR_SUCCESS = 0x2015;
		int GET_USERINFOR_FAIL = 0x2014;
	}
	
	//查询常用联系人
	interface QueryCperson_Msg{
		int GET_CPERSON_SUCCESS = 0x2017;
		int GET_CPERSON_FAIL = 0x2016;
	}
	
	//删除常用联系人
	interface DeleteCperson_Msg{
		int GET_DELETECPERSON_SUCCESS = 0x2019;
		int GET_DELETECPERSON_FAIL = 0x2018;
	}
	
	//登录
	interface Login_Msg {
		int LOGIN_SUCCESS = 0x1001;
		int LOGIN_FAIL = 0x1000;
		/**
		 * The logout codes break the pairing pattern: 0x1010 and 0x1020 are not adjacent.
		 */
		int LOG_OUT_FAIL = 0x1010;
		int LOG_OUT_SUCCESS = 0x1020;
	}
	
	// 注册
	interface Register_Msg {
		int REGISTER_FAIL = 0x1002;
		int REGISTER_SUCCESS = 0x1003;
	}

}
