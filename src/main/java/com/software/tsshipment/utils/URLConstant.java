/*
 * Holds the server and web endpoints as compile-time String constants; the page URLs are built by
 * joining HOST_URL with a path and query. Because such constants are inlined into calling classes,
 * changing one requires recompiling those callers.
 */
package com.software.tsshipment.utils;

public interface URLConstant {

	/**
	 * 软件接口
	 */
	String SOFTWARE_URL = "http://203.0.113.28:8083/tangshan_service/2.0/";
	
	/**
	 * 图片加载
	 */
	String IMG_URL = "http://img.media-cdn.example/img/";
	
	/**下载地址**/
	String MUZHIGAME_URL = "http://www.game-portal.example/download/";

	/**
	 * 用户中心地址
	 */
	String HOST_USERCENTER_URL = "http://bbs.game-portal.example";

	/**
	 * 找回密码
	 */
	String FORGETPWD_URL =  "http://www.game-portal.example/member/resetpassword.php" ;

	/**
	 * Changing HOST_URL moves the focus, topic and search endpoints with it.
	 */
	String HOST_URL = "http://www.game-portal.example";

	/**
	 * 首页焦点接口
	 */
	String HOME_FOCUS_URL = HOST_URL + "/papi/index.php?c=news&a=getslide";
	
	/**
	 * 首页顶部焦点下的tab
	 */
	String HOME_TOPIC_URL = HOST_URL + "/papi/index.php?c=media";

	/**
	 * 腾讯微博地址
	 */
	String TENC_WEIBO = "http://t.qq.com/sample_game";

	/**
	 * 新浪微博地址
	 */
	String SINA_WEIBO = "http://weibo.com/sample_app";

	/**
	 * 搜索接口地址
	 */
	String SEARCH_URL = HOST_URL + "/papi/index.php?c=game&a=getgames";

	/**
	 * sendnum
	 */
	String HOST_SENDNUM_URL = "http://ka.game-portal.example";
	
}
