/*
 * Mutable holder for an async request's outcome: a success flag and status values, raw non-JSON
 * text, a parsed JSON object or array, cookies, and local and remote image paths.
 */
package com.software.tsshipment.beans.task;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommonAsyncTaskResult {

	public boolean isSucceeded;
	public int status;

	public String stringNotJson;

	public String statusMessage;

	public int statusCode;

	public JSONObject jsonObject;

	public JSONArray jsonArray;

	public List<Cookie> cookies;

	public String localImagePath;

	public String remoteImagePath;
}
