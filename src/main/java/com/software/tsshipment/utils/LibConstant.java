/*
 * Holds notification IDs, request codes and an extra key as compile-time constants.
 */
package com.software.tsshipment.utils;

public interface LibConstant {
	int NOTIFICATION_OFFLINE = 0x6666;
	int NOTIFICATION_UPGRADE = 0x7777;

	int REQUESTCODE_CODEC = 0x111;
	int REQUESTCODE_LIB_INSTALLED = 0x1111;

	String EXTRA_UPDATE_FAIL = "apkUpdateFail";

}
