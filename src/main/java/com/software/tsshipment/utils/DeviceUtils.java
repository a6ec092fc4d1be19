/*
 * Supplies device fields for the request User-Agent: the build's version name, plus udid, channel
 * and phone number, which are always empty strings.
 */
package com.software.tsshipment.utils;

import com.software.tsshipment.BuildConfig;

/**
 * 请求头 User-Agent 中的设备信息。设备号、渠道和手机号没有上下文可读，为空时不写入请求头
 */
public class DeviceUtils {

	public static String getVersionName() {
		return BuildConfig.VERSION_NAME;
	}

	public static String getUdid() {
		return "";
	}

	public static String getChannel() {
		return "";
	}

	public static String getPhoneNum() {
		return "";
	}
}
