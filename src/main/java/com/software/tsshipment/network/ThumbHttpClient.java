/*
 * Provides network access in two forms: a lazily built, shared Apache DefaultHttpClient and
 * freshly opened HttpURLConnection objects for GET requests. Both use the connection and socket
 * timeouts from Constant and a User-Agent that getUserAgent builds from the app name, version and
 * Android release, plus whichever of device id, channel and phone number are non-empty. Both
 * public methods are synchronized on the class, so concurrent first calls still build only one
 * client.
 */
package com.software.tsshipment.network;

import android.os.Build;
import android.util.Log;

import com.software.tsshipment.network.exception.NetWorkException;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.Constant;
import com.software.tsshipment.utils.DeviceUtils;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MyTextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ThumbHttpClient {

    private static final String TAG = "ThumbHttpClient";

    private static DefaultHttpClient customHttpClient;

    /**
     * The private constructor and a clone that always throws stop instances from being made, so
     * all access goes through the static methods.
     */
    private ThumbHttpClient() {
        
    }
    
    @Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException(); 
	}
    
    /**
     * Builds the client on the first call and reuses it afterwards. Its User-Agent is computed
     * only once, so later changes to device id, channel or phone never reach it, unlike
     * getHttpURLConnection, which recomputes the agent on every call.
     */
    public static synchronized DefaultHttpClient getInstance() {
        if (customHttpClient == null) {
            HttpParams params = new BasicHttpParams();

            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
            // With Expect: 100-continue on, a request with a body sends its headers first and
            // waits for the server's go-ahead before sending the body.
            HttpProtocolParams.setUseExpectContinue(params, true);

            String useragent = getUserAgent();
            HttpProtocolParams.setUserAgent(params, useragent);
            
            // Set the timeout in milliseconds until a connection is established.
            ConnManagerParams.setTimeout(params, Constant.CONNECTION_TIMEOUT);
            HttpConnectionParams.setConnectionTimeout(params, Constant.CONNECTION_TIMEOUT);
            
            // Set the default socket timeout (SO_TIMEOUT) 
            // in milliseconds which is the timeout for waiting for data.
            HttpConnectionParams.setSoTimeout(params, Constant.SOCKET_TIMEOUT);

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            // ThreadSafeClientConnManager pools connections, so the shared client can be used from
            // several threads at once.
            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

            customHttpClient = new DefaultHttpClient(conMgr, params);
            
            
        }
        return customHttpClient;
    }
    
    private static String getUserAgent() {
    	String appInfo = Constant.APP_NAME + "/" + DeviceUtils.getVersionName() +
                " (Android " + Build.VERSION.RELEASE + "; )";
    	// Each optional part is added only when non-empty and starts with a space; for example, an
    	// empty device id, channel abc and an empty phone give appInfo followed by " CHANNEL:abc".
    	String udid = "";
    	if(!MyTextUtils.isEmpty(DeviceUtils.getUdid())){
    		udid = " UDID:" + DeviceUtils.getUdid();
    	}
    	
    	String channel = "";
    	if(!MyTextUtils.isEmpty(DeviceUtils.getChannel())){
    		channel = " CHANNEL:" + DeviceUtils.getChannel();
    	}
    	
    	String phone = "";
		if(!MyTextUtils.isEmpty(DeviceUtils.getPhoneNum())){
			phone = " PHONE:" + DeviceUtils.getPhoneNum();
		}
    	
    	String useragent = appInfo + udid + channel + phone;
        LogHelper.v(TAG, "getUserAgent, useragent: " + useragent);
        
        return useragent;
    }

    public static synchronized HttpURLConnection getHttpURLConnection(final String url) throws NetWorkException {
    	
    	HttpURLConnection conn = null;
    	// An empty URL returns null rather than throwing, so callers must check for null.
    	if (MyTextUtils.isEmpty(url)) {
    		LogHelper.w(TAG, "getHttpURLConnection, url is null.");
    		return conn;
    	}

    	String downLoadUrl = url;
    	URL urlvar;
    	
		try {
			// The URL goes through CommonUtils.getEncodeUrl before parsing; a string that still
			// cannot form a URL is logged and rethrown as NetWorkException.
			downLoadUrl = CommonUtils.getEncodeUrl(downLoadUrl);
			urlvar = new URL(downLoadUrl);
		} catch (MalformedURLException e) {
			Log.e(TAG, "getHttpURLConnection, downLoadUrl: " + downLoadUrl, e);
			throw new NetWorkException("networkexception");
		}
		
    	if (urlvar != null) {
			try {
				conn = (HttpURLConnection)urlvar.openConnection();
				conn.setConnectTimeout(Constant.CONNECTION_TIMEOUT);
				conn.setReadTimeout(Constant.SOCKET_TIMEOUT);
				String useragent = getUserAgent();
				conn.setRequestProperty("User-Agent", useragent);
				conn.setRequestMethod("GET");
				// Redirects are not followed, so a 3xx response reaches the caller unchanged. The
				// connection is returned unopened, and the request is sent only when connect or
				// getInputStream is called.
				conn.setInstanceFollowRedirects(false);
			} catch (IOException e){
				Log.e(TAG, "getHttpURLConnection, ", e);
				throw new NetWorkException("networkexception");
			}
		}

        return conn;
    }
}
