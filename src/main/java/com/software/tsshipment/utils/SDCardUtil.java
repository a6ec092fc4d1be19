/*
 * Builds the app's storage paths as a chain: the external storage root plus APP_NAME, then
 * download/, then app/ or cover/, each ending with a separator.
 */
package com.software.tsshipment.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class SDCardUtil {
	private static final String TAG = "SDCardUtil";

	/**
	 * 返回SdCard是否已挂载
	 */
	public static boolean isMounted() {
		// Only MEDIA_MOUNTED counts; read-only mounts return false.
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * 获取sd卡跟目录
	 * @return  /mnt/sdcard/muzhigame/
	 */
	public static String getExternalStorageDir() {
		// When external storage is not mounted the path stays empty, so
		// getDownloadAppFileName("a.apk") becomes the relative path "download/app/a.apk".
		String path = "";
		try {
			if (isMounted()) {
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ Constant.APP_NAME
						+ File.separator;
			}

		} catch (VerifyError e) { // 处理VerifyError
			path = getDlDownloadDir();
			Log.e(TAG, "getExternalStorageDir, ", e);
		}
		return path;
	}
	
	/**
	 * 获取下载目录
	 */
	public static String getDlDownloadDir() {
		return getExternalStorageDir() + "download" + File.separator;
	}
	
	/**
	 * 获取app目录
	 */
	public static String getDownloadAppDir() {
		return getDlDownloadDir() + "app" + File.separator;
	}
	
	/**
	 * 获取app存放路径
	 */
	public static String getDownloadAppFileName(String apkName) {
		return getDownloadAppDir() + apkName;
	}
	
	/**
	 * 获取封面文件
	 */
	public static String getDownloadCoverDir(){
		return getDlDownloadDir() + "cover" + File.separator;
	}
	
}
