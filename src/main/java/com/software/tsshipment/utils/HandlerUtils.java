/*
 * Sends a message with a what code and a payload to a handler, and does nothing when the handler
 * is null.
 */
package com.software.tsshipment.utils;

import android.os.Handler;
import android.os.Message;

public class HandlerUtils {

	public static void sendMsg(Handler handler, int what, Object obj) {
		if (handler == null) {
			return;
		}
		// obtainMessage takes a Message from the shared pool instead of allocating one.
		Message msg = handler.obtainMessage(what, obj);
		handler.sendMessage(msg);
	}
}
