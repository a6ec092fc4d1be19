/*
 * Answers connectivity questions through ConnectivityManager and WifiManager, which it fetches
 * from the passed Context on every call; no state is cached between calls.
 */
package com.software.tsshipment.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {
	private static final String TAG = "NetworkUtil";

	/**
	 * 检查当前网络是否可用
	 */
	public static boolean isNetworkAvaliable(Context context) {
		// True when there is an active network that reports itself available, whatever its
		// transport.
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	/**
	 * Returns ConnectivityManager.TYPE_WIFI or TYPE_MOBILE only when the active network is one of
	 * those and is connected. No active network, any other type, or a disconnected network gives
	 * -1.
	 */
	public static int getNetworkType(Context context) {
		int type = -1;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (null == activeNetInfo) {
			LogHelper.w(TAG, "getNetworkType, activeNetInfo is null.");
		} else {
			type = activeNetInfo.getType();
			switch (type) {
			case ConnectivityManager.TYPE_WIFI:
			case ConnectivityManager.TYPE_MOBILE:
				if (activeNetInfo.isConnected()) {
					LogHelper.w(TAG, "getNetworkType, type: " + type
							+ " is connected.");
				} else {
					type = -1;
				}
				break;

			default:
				type = -1;
				break;
			}
		}
		return type;

	}

	/**
	 * 检测当前3G是否可用
	 */
	public static boolean is3GConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checks the TYPE_MOBILE network regardless of generation, not 3G specifically.
		NetworkInfo mobileInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return mobileInfo != null && mobileInfo.isConnected();
	}

	/**
	 * 检查WIFI网络是否已连接
	 */
	public static boolean isWifiConnected(Context context) {
		boolean result = false;
		// Wi-Fi must be enabled, the Wi-Fi network must be connected, and pingSupplicant must
		// succeed; the enabled check runs first and returns early.
		if (!isWiFiOpened(context)) {
			return result;
		}
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		WifiManager wfManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		result = (null != networkInfo && networkInfo.isConnected()) 
				&& wfManager.pingSupplicant();
		return result;

	}

	/***
	 * 检测WIFI是否打开
	 */
	private static boolean isWiFiOpened(Context context) {
		boolean flag = false;
		WifiManager wfManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Only WIFI_STATE_ENABLED counts; the enabling state returns false.
		flag = wfManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
		return flag;
	}
}
