/*
 * Mutable server-call result: success flag, status code and message, untyped value, cookies.
 */
package com.software.tsshipment.beans.task;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class ServerResult {
	public boolean isSucceed;
	public int statusCode;
	public String statusMessage;
	public Object value;
	public List<Cookie> cookies;
}
