/*
 * Stand-in for the Baidu push service, which is not rebuilt here:
 * startWork binds nothing and no message is ever pushed.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
