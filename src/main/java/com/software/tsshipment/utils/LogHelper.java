/*
 * Wraps android.util.Log so that each level writes only when BuildConfig.DEBUG is true; in a
 * release build every call returns without logging.
 */
package com.software.tsshipment.utils;

import android.util.Log;

import com.software.tsshipment.BuildConfig;

/**
 * 日志工具：只在调试版本输出
 */
public class LogHelper {

	public static void d(String tag, String msg) {
		// Callers still build the message string before this check, so concatenation at call sites
		// runs in release builds too.
		if (BuildConfig.DEBUG) Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (BuildConfig.DEBUG) Log.e(tag, msg, tr);
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.v(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.w(tag, msg);
	}
}
