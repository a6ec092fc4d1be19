/*
 * Sends HTTP requests through the shared client from ThumbHttpClient.getInstance(), so cookies and
 * connections persist across calls. doGet, doGetImage and doPost join urlStr and api, pass the URL
 * through CommonUtils.getEncodeUrl, copy any HeaderGroup headers onto the request and execute it.
 * They fill a ServerResult: statusCode whenever a response arrives, value and isSucceed only for
 * HTTP 200, and the body as statusMessage for other codes. Exceptions are caught inside, the
 * request is aborted and logged, and the partly filled result is returned. doGetJSONObject skips
 * the wrapper and returns the parsed body or null.
 */
package com.software.tsshipment.service;

import android.content.Context;
import android.util.Log;

import com.software.tsshipment.beans.task.ServerResult;
import com.software.tsshipment.beans.task.UploadParams;
import com.software.tsshipment.network.ThumbHttpClient;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MyTextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.message.HeaderGroup;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NetworkJsonUtil {

	private final static String TAG = "NetworkJsonUtil";

	/**
	 * Failures are swallowed: the caller gets a ServerResult whose isSucceed is true only when a
	 * 200 reply with an entity was read.
	 */
	public static ServerResult doGet(String urlStr, String api, HeaderGroup headerGroup) {
		ServerResult result = new ServerResult();

		// A null urlStr becomes the text "null". The callers shown pass "", so
		// "" plus api gives just api.
		String apiURL = urlStr + api;
		// Among these helpers only doGet checks for a null shared client; in that case it returns
		// the empty result without sending a request.
		DefaultHttpClient httpClient = ThumbHttpClient.getInstance();
		if (httpClient == null) {
			return result;
		}

		apiURL = CommonUtils.getEncodeUrl(apiURL);
		HttpGet httpGet = new HttpGet(apiURL);
		try {
			if (headerGroup != null) {
				// Headers are added rather than set, so a name repeated in the group is sent each
				// time.
				HeaderIterator itr = headerGroup.iterator();
				while (itr.hasNext()) {
					Header header = (Header) itr.next();
					httpGet.addHeader(header);
				}
			} else {
				LogHelper.d(TAG, "doGet, no headerGroup.");
			}
			LogHelper.i(TAG, "doGet, apiURL: " + apiURL);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse != null) {
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				result.statusCode = statusCode;
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					if (statusCode == HttpStatus.SC_OK) {
						String ret = EntityUtils.toString(httpEntity, HTTP.UTF_8);
						result.value = ret;
						result.isSucceed = true;
					} else {
						String ret = EntityUtils.toString(httpEntity, HTTP.UTF_8);
						result.statusMessage = ret;
					}
					// Consuming the entity frees the shared client's connection for reuse; the
					// body has already been copied into a String.
					httpEntity.consumeContent();
				}
				LogHelper.v(TAG, "doGet, apiURL: " + apiURL + " ,statusCode: " + statusCode);
			}
		} catch (Exception e) {
			if (httpGet != null) {
				// Aborting releases the connection held by a request that failed partway.
				httpGet.abort();
			}
			Log.e(TAG, "doGet, ", e);
		}

		return result;
	}

	/**
	 * 不需要返回异常
	 */
	public static ServerResult doGetImage(String urlStr, String api, HeaderGroup headerGroup) {
		ServerResult result = new ServerResult();

		String apiURL = urlStr + api;
		HttpGet httpGet = null;
		try {
			apiURL = CommonUtils.getEncodeUrl(apiURL);
			httpGet = new HttpGet(apiURL);
			if (headerGroup != null) {
				HeaderIterator itr = headerGroup.iterator();
				while (itr.hasNext()) {
					Header header = (Header) itr.next();
					httpGet.addHeader(header);
				}
			}
			LogHelper.i(TAG, "doGetImage, apiURL: " + apiURL);
			// A null client throws NullPointerException here, which the catch turns into an empty,
			// failed result.
			HttpResponse httpResponse = ThumbHttpClient.getInstance().execute(httpGet);
			if (httpResponse != null) {
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				result.statusCode = statusCode;
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					if (statusCode == HttpStatus.SC_OK) {
						// Unlike doGet, the 200 path hands back the open content stream in value
						// without consuming it, so the caller must read and close it to release
						// the connection.
						InputStream instream = httpEntity.getContent();
						result.value = instream;
						result.isSucceed = true;
					} else {
						String ret = EntityUtils.toString(httpEntity, HTTP.UTF_8);
						result.statusMessage = ret;
					}
				}
				LogHelper.v(TAG, "doGetImage, apiURL: " + apiURL + " ,statusCode: " + statusCode);
			}
		} catch (Exception e) {
			if (httpGet != null) {
				httpGet.abort();
			}
			Log.e(TAG, "doGetImage, ", e);
		}

		return result;
	}

	public static ServerResult doPost(Context context, String urlStr, String api, HeaderGroup headerGroup,
			UploadParams params) {
		ServerResult result = new ServerResult();
		String apiURL = urlStr + api;
		// params must not be null: it is read here, before the try, so a null throws to the caller
		// instead of being caught.
		LogHelper.i(TAG, "doPost,params=" + params.reg_id);
		HttpPost httpPost = null;
		try {
			apiURL = CommonUtils.getEncodeUrl(apiURL);
			httpPost = new HttpPost(apiURL);
			if (headerGroup != null) {
				HeaderIterator itr = headerGroup.iterator();
				while (itr.hasNext()) {
					Header header = (Header) itr.next();
					httpPost.addHeader(header);
				}
			} else {
				LogHelper.w(TAG, "doPost, no headerGroup.");
			}
			// Only non-empty fields become pairs, in this fixed order. For example, reg_id "a" and
			// mobile "138" with all other fields empty give the body reg_id=a&mobile=138.
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			if (!MyTextUtils.isEmpty(params.reg_id)) {
				nvps.add(new BasicNameValuePair("reg_id", params.reg_id));
			}
			if (!MyTextUtils.isEmpty(params.reg_psw)) {
				nvps.add(new BasicNameValuePair("reg_psw", params.reg_psw));
			}
			if (!MyTextUtils.isEmpty(params.mobile)) {
				nvps.add(new BasicNameValuePair("mobile", params.mobile));
			}
			if (!MyTextUtils.isEmpty(params.cert_type)) {
				nvps.add(new BasicNameValuePair("cert_type", params.cert_type));
			}
			if (!MyTextUtils.isEmpty(params.cert_no)) {
				nvps.add(new BasicNameValuePair("cert_no", params.cert_no));
			}
			if (!MyTextUtils.isEmpty(params.tname)) {
				nvps.add(new BasicNameValuePair("tname", params.tname));
			}
			if (!MyTextUtils.isEmpty(params.email)) {
				nvps.add(new BasicNameValuePair("email", params.email));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

			LogHelper.v(TAG, "doPost, apiUrl: " + apiURL);
			HttpResponse httpResponse = ThumbHttpClient.getInstance().execute(httpPost);
			if (httpResponse != null) {
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				result.statusCode = statusCode;
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					if (statusCode == HttpStatus.SC_OK) {
						String ret = EntityUtils.toString(httpEntity, HTTP.UTF_8);
						result.value = ret;
						result.isSucceed = true;

						// Cookie
						result.cookies = ThumbHttpClient.getInstance().getCookieStore().getCookies();
					} else {
						String ret = EntityUtils.toString(httpEntity, HTTP.UTF_8);
						result.statusMessage = ret;
					}

					httpEntity.consumeContent();
				}
				LogHelper.i(TAG, "doPost, apiURL: " + apiURL + " ,statusCode: " + result.statusCode + " ,isSucceed: "
						+ result.isSucceed + " ,\n ret: " + result.value + " ,\n statusMessage: "
						+ result.statusMessage);
			}
		} catch (Exception e) {
			if (httpPost != null) {
				httpPost.abort();
			}
			Log.e(TAG, "doPost, ", e);
		}

		return result;
	}

	/**
	 * Returns null for any non-200 status, missing entity, request error or body that is not a
	 * JSON object.
	 */
	public static JSONObject doGetJSONObject(Context context, String apiUrl) {
		JSONObject jsonObject = null;
		HttpGet httpGet = null;
		try {
			apiUrl = CommonUtils.getEncodeUrl(apiUrl);
			httpGet = new HttpGet(apiUrl);
			HttpResponse httpResponse = ThumbHttpClient.getInstance().execute(httpGet);
			if (httpResponse != null) {
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					if (statusCode == HttpStatus.SC_OK) {
						String ret = EntityUtils.toString(httpEntity, HTTP.UTF_8);
						LogHelper.i(TAG, "doGetJSONObject, apiUrl: " + apiUrl + " ,ret: \n" + ret);
						jsonObject = new JSONObject(ret);

					} else {
						LogHelper.i(TAG, "doGetJSONObject, apiUrl: " + apiUrl + " ,statusCode: " + statusCode);
					}
					httpEntity.consumeContent();
				}
			}
		} catch (Exception e) {
			if (httpGet != null) {
				httpGet.abort();
			}
			Log.e(TAG, "doGetJSONObject, apiURL: " + apiUrl, e);
		}

		return jsonObject;
	}

}
