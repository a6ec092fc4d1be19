/*
 * Reads and writes small per-app settings in one private SharedPreferences file named by
 * FILE_THUMB: device id, user id, push channel id, user name and password, and a login flag. Each
 * setter opens the file, writes one key and calls commit(). Each getter reopens the file and
 * returns the stored value or a default. Setters and getters pair only by key string, so a key
 * changed on one side must also change on the other.
 */
package com.software.tsshipment.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalConfig {
	
    private final static String TAG = "LocalConfig";
	
    private final static String FILE_THUMB = "softwarezhitong";
    
	private final static String KEY_UDID = "key.udid";

    /**
     * commit() writes synchronously on the calling thread before returning, unlike apply().
     */
    public static void setUdid(Context context, String udid) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
    	editor.putString(KEY_UDID, udid);
    	editor.commit();
    }
    
    public static String getUdid(Context context) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
    	// Returns an empty string, not null, when nothing has been stored, and the other string
    	// getters default the same way.
    	String udid = preference.getString(KEY_UDID, "");
    	return udid;
    }
    //userid
    public static void setUserId(Context context, String userid) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
    	// Unlike the device id, this key and the ones below are written as literals, so each
    	// getter must repeat the identical string.
    	editor.putString("userid", userid);
    	editor.commit();
    }
    public static String getUserId(Context context) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
    	String userid = preference.getString("userid", "");
    	return userid;
    }
    //推送id
    public static void setChannelId(Context context, String channelid) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
    	editor.putString("channelid", channelid);
    	editor.commit();
    }
    public static String getChannelId(Context context) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
    	String channelid = preference.getString("channelid", "");
    	return channelid;
    }
    //username
    public static void setUserName(Context context, String username) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
    	editor.putString("username", username);
    	editor.commit();
    }
    public static String getUserName(Context context) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
    	String username = preference.getString("username", "");
    	return username;
    }
    public static void setUserPwd(Context context, String userpwd) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
    	editor.putString("userpwd", userpwd);
    	editor.commit();
    }
    public static String getUserPwd(Context context) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
    	String userpwd = preference.getString("userpwd", "");
    	return userpwd;
    }
      //是否登录
    public static void setIsRegister(Context context, int isregister) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
    	// Stored as an int, not a boolean; getIsRegister reads it with getInt, and reading this
    	// key with getBoolean would throw ClassCastException.
    	editor.putInt("isregister", isregister);
    	editor.commit();
    }
    public static int getIsRegister(Context context) {
    	SharedPreferences preference = context.getSharedPreferences(FILE_THUMB, Context.MODE_PRIVATE);
    	// Defaults to 1 when the flag has never been stored, so a fresh install reads 1 until
    	// setIsRegister is called.
    	int isregister = preference.getInt("isregister", 1);
    	return isregister;
    }
}
