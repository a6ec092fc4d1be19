/*
 * Helpers for the push service. hasBind checks a flag kept in the app's default shared
 * preferences, and getMetaValue reads a string from the application's manifest meta-data.
 */
package com.software.tsshipment.receiver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * 推送服务的辅助方法
 */
public class Utils {

	/** 推送绑定成功后记下的标记 */
	private static final String BIND_FLAG = "bind_flag";

	public static boolean hasBind(Context context) {
		// The comparison ignores case, so OK and ok both count, and a missing flag reads as not
		// bound.
		return "ok".equalsIgnoreCase(PreferenceManager.getDefaultSharedPreferences(context).getString(BIND_FLAG, ""));
	}

	/**
	 * 读取清单中 application 的 meta-data
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Null comes back when the application has no meta-data, when the key is absent, or
			// when the package lookup fails.
			if (ai.metaData != null) {
				return ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
