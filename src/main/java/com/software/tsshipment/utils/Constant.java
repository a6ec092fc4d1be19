/*
 * Groups the app's shared constants: status and type codes, string separators, size units,
 * timeouts, paging limits and fixed identifier strings. Every field is implicitly public static
 * final, and the nested interfaces let callers write names such as Constant.ErrorStatus.SUCCESS.
 * The codes are plain ints or Strings, so nothing stops two groups from sharing a value.
 */
package com.software.tsshipment.utils;

public interface Constant {

	/**
	 * 程序名称
	 */
	String APP_NAME = "muzhigame";
	
	// error status
	interface ErrorStatus {
		/**
		 * SUCCESS is 1 and FAILED is 0, so any other status value matches neither.
		 */
		int SUCCESS = 1;
		int FAILED = 0;
	}
	
	interface ARTICAL_TYPE{
		int NEWS = 0x1;
		int RECOM = 0x2;
		int BETA = 0x3;
		int STRATEGY = 0x4;
		int INFORMATION = 0x5;
	}
	
	interface VIDEO_DECODE{
		int NETWORK_SYS=0x1;
		int NETWORK_SOFT=0x2;
		int LOCAL_SYS=0x3;
		int LOCAL_SOFT=0x4;
	}
	
	static final int BUFFER_SIZE = 8192;

	String PACKAGE_SCHEME = "package";

	String SLASH = "/";
	String DOT = ".";
	String BAIFENHAO = "%";
	/**
	 * This is the full-width comma character, not the ASCII comma, so it will not match text split
	 * on ','.
	 */
	String COMMA = "，";
	String COLON = ":";
	String SPACE = " ";
	String SPRIT = " | ";
	String MONEY = "¥";
	String POUND_SIGN = "#";
	String LEFT_BRACKET = "(";
	String RIGHT_BRACKET = ")";
	
	// 默认连接超时
	static final int CONNECTION_TIMEOUT = 20*1000;
	// 默认读取超时  60秒
	static final int SOCKET_TIMEOUT = 60*1000;
	

	interface MYGAME_TYPE {
		int DOWNLOAD_ORDER = 0x1;
		int RECOME_DOWNLOAD = 0x2;
		int MyGameCategory = 0x3;
	}
 
	
	interface INTENT_ACTION {
		public static final String INTENT_ACTION_EXIT = "exit";
	}
	

	interface USERNEWS_TYPE{
		int OUTBOX=0x0;//发件箱
		int INBOX=0x1;//收件箱
		int NOTREAD=0x2;//未读
		int READ=0x3;//已读
	}

	//M : Mega Byte
	public static final String UNIT_MB = "M";
	//G : Giga Byte
	public static final String UNIT_GB = "G";

	/**
	 * These are binary multiples: SIZE_KB is 1024, SIZE_MB is 1048576 and SIZE_GB is 1073741824.
	 * Dividing a byte count by one of them, for example 5242880 / SIZE_MB = 5.0, gives the number
	 * to show with the matching UNIT_ string.
	 */
	public static final float SIZE_MB = 1024f*1024f;
	
	public static final float SIZE_GB = 1024f*1024f*1024f;
	
	//K : kilo Byte
	public static final String UNIT_KB = "K";

	public static final float SIZE_KB = 1024f;

	
	interface HOME_TYPE {
		public static final String FOCUS = "focus";
		public static final String BANNER = "banner";
		public static final String TOPIC = "topic";
		public static final String LIST = "list";
	}
	
	interface TAB_TYPE {
		public static final String HOME = "home";
		public static final String SEARCH = "search";
		public static final String CATEGORY = "sendnum";
		public static final String ADMIN = "admin";
	}
	
	interface TOPIC_TYPE {
		public static final String SPEC = "spec";
		public static final String HOTNETGAMW = "hotnetgame";
		public static final String GAME = "game";
		public static final String ARTICLE = "article";
		public static final String VIDEO = "video";
	}
	
	interface TABLE {
		public static final String COOKIE = "cookie";
		public static final String SEARCH = "search";
		public static final String USER = "user";
	}
	
	interface Video_Mode {
		public static final String FLV = ".flv";
		public static final String MP4 = ".mp4";
	}
	
	int CLICK_INTERVAL = 1500;

	static final int SEARCH_PINYIN_LIMIT = 10;
	
	static final int PAGE_STARTINDEX = 1;
	
	static final int PAGE_MAX_COUNT = 10;

	interface UnCompress_Status {
		int LOW_MEMORY = 0x0;
		int SUCCESS = 0x1;
		/**
		 * As int literals, 0xFFFFFFFF is -1 and 0xFFFFFFFE is -2, so failure and cancel are
		 * negative and distinct from LOW_MEMORY 0 and SUCCESS 1.
		 */
		int FAIL = 0xFFFFFFFF;
		int CANCEL = 0xFFFFFFFE;
	}
	
	int SEARCH_RESULT_LIMIT = 10;
	
	interface SCREEN_TYPE {
		int DEFAULT = 0x0;
		int FULL = 0x2;
	}
	
	static final int MSG_NOTEXISTS = 0;
	static final int MSG_EXISTS = 1;

	enum ScalingLogic {
		FIT, CROP
	}
	
	interface Login_From {
		public static final String LOGIN_FROM = "login_from";
		public static final int LOGIN_FROM_LOGIN = 0;
		public static final int LOGIN_FROM_COMMENT = 1;
	}

	interface UC_TYPE {
		String MUZHI = "muzhi";
		String TENC = "qq";
		String SINA = "sina";
	}

	interface TOKEN_FROM {
		String LOGIN = "login";
		String SHARE = "share";
	}

	interface PKG_NAME {
		String APP = "com.leyou.thumb";
		String WEIXIN = "com.tencent.mm";
	}
}
