/*
 * Sends a form-encoded POST through the shared ThumbHttpClient and returns the response body as
 * text. Any exception, or any status other than 200, yields an empty string, which is logged only
 * in debug builds.
 */
package com.software.tsshipment.utils;

import com.software.tsshipment.network.ThumbHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpTools {

	private static final String TAG = "HttpTools";

	/**
	 * 以表单提交参数，返回响应内容；失败时返回空串
	 */
	public static String post(String api, Map<String, String> params) {
		// Declared outside the try so the catch can abort a request that failed part way.
		HttpPost httpPost = null;
		try {
			httpPost = new HttpPost(CommonUtils.getEncodeUrl(api));
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// Each map entry becomes one UTF-8 form field; a null map throws inside the try and
			// ends in the empty result.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = ThumbHttpClient.getInstance().execute(httpPost);
			// The body is read before the status check, so it is consumed on both paths; a non-200
			// body is logged as a status and then dropped.
			String ret = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return ret;
			}
			LogHelper.w(TAG, "post, " + api + " ,statusCode: " + response.getStatusLine().getStatusCode());
		} catch (Exception e) {
			if (httpPost != null) {
				httpPost.abort();
			}
			LogHelper.e(TAG, "post, " + api, e);
		}
		return "";
	}
}
