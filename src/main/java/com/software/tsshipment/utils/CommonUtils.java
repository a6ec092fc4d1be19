/*
 * Helpers for the app version name, for starting activities from any context, and for preparing
 * request URLs. HttpTools passes every address through getEncodeUrl, where a system property can
 * swap the host.
 */
package com.software.tsshipment.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommonUtils {

	private static final String TAG = "CommonUtils";

	/** 设置 tsshipment.host 时，所有请求改发到该主机（端口和路径不变） */
	private static final String HOST_PROPERTY = "tsshipment.host";

	/**
	 * Returns an empty string when the package cannot be found.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogHelper.e(TAG, "getVersionName, ", e);
			return "";
		}
	}

	public static void startActivity(Context context, Intent intent) {
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
		// is not an Activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 编码地址中的空格和非 ASCII 字符，已编码的部分（如 param_key）保持不变
	 */
	public static String getEncodeUrl(String url) {
		if (url == null) {
			return null;
		}
		String host = System.getProperty(HOST_PROPERTY);
		if (!MyTextUtils.isEmpty(host)) {
			// Only the host name between the scheme and the first slash or colon is replaced;
			// scheme, port and path are kept.
			url = url.replaceFirst("^(https?://)[^/:]+", "$1" + host);
		}
		StringBuilder sb = new StringBuilder();
		// Characters up to 127, % and & included, pass unchanged, which is why already-encoded
		// sequences survive. A space becomes %20, and each non-ASCII character becomes its UTF-8
		// percent escapes, so é becomes %C3%A9.
		for (char c : url.toCharArray()) {
			if (c == ' ') {
				sb.append("%20");
			} else if (c > 127) {
				try {
					sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					sb.append(c);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
