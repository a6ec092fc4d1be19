/*
 * Readers for org.json values that log through LogHelper and return a sentinel instead of
 * throwing: null for strings and -1 for numbers. A separate builder joins chosen keys into a
 * sorted key=value&key=value string. Each method stands alone and shares only the log tag.
 */
package com.software.tsshipment.utils.parser;

import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MyTextUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具类
 * 
 */
public class JSONUtils {

	private static final String TAG = "JSONUtils";

	/**
	 * Returns null for a null object, an absent key or a failing getString; a null object is
	 * logged as a warning, and every other failure as an error with its exception.
	 */
	public static String getJsonString(JSONObject jsonObject, String key) {
		String result = null;

		if (jsonObject == null) {
			LogHelper.w(TAG, "getJsonString, jsonObject is null.");
		} else {
			try {
				result = jsonObject.getString(key);
			} catch (Exception e) {
				LogHelper.e(TAG, "getJsonString, ", e);
			}
		}

		return result;
	}

	/**
	 * The text is parsed into a new JSONObject on every call, so reading several keys parses it
	 * each time; malformed JSON is caught and yields null.
	 */
	public static String getJsonString(String json, String key) {
		String result = null;

		if (MyTextUtils.isEmpty(json)) {
			LogHelper.w(TAG, "getJsonString, jsonObject is null.");
		} else {
			try {
				JSONObject jsonObject = new JSONObject(json);
				result = jsonObject.getString(key);
			} catch (Exception e) {
				LogHelper.e(TAG, "getJsonString, ", e);
			}
		}

		return result;
	}

	public static int getJsonInt(JSONObject jsonObject, String key) {
		// -1 is the failure value, so a key that really holds -1 cannot be told apart from a
		// missing or unreadable one.
		int result = -1;

		if (jsonObject == null) {
			LogHelper.w(TAG, "getJsonInt, jsonObject is null.");
		} else {
			try {
				result = jsonObject.getInt(key);
			} catch (Exception e) {
				LogHelper.e(TAG, "getJsonInt, ", e);
			}
		}

		return result;
	}

	public static long getJsonLong(JSONObject jsonObject, String key) {
		long result = -1;

		if (jsonObject == null) {
			LogHelper.w(TAG, "getJsonLong, jsonObject is null.");
		} else {
			try {
				result = jsonObject.getLong(key);
			} catch (Exception e) {
				LogHelper.e(TAG, "getJsonLong, ", e);
			}
		}

		return result;
	}

	public static long getJsonLong(String json, String key) {
		long result = -1;

		if (MyTextUtils.isEmpty(json)) {
			LogHelper.w(TAG, "getJsonLong, json is null.");
		} else {
			try {
				JSONObject jsonObject = new JSONObject(json);
				result = jsonObject.getLong(key);
			} catch (Exception e) {
				LogHelper.e(TAG, "getJsonLong, ", e);
			}
		}

		return result;
	}
	//按键名排序后拼接成 key=value&key=value 形式的字符串
		public static String paramSort(JSONObject json,ArrayList<String> listKey) {
			String keyString = "";
			int i = 0;
			Collections.sort(listKey); //ASCLL码先后顺序排列（字典序,字典中因为包含数字,大小写字符,所以结果比较复杂。）
			try {
					while(i<listKey.size())
					{
						String key =listKey.get(i);
						String value = json.get(key).toString();
						if (i == listKey.size() - 1) {// 拼接时，不包括最后一个&字符
							keyString=keyString + key +"="+value;
						} else {
							keyString=keyString+key+"="+value+"&";
						}
				      i++;
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			LogHelper.i(TAG, "paramSort,keyString"+keyString);
			return keyString;
		}


}
