/*
 * Mutable holder for an async request's inputs: upload fields, action and cause ids, token, API
 * string, Handler and Context.
 */
package com.software.tsshipment.beans.task;

import android.content.Context;
import android.os.Handler;

public class CommonAsyncTaskParam {
	public UploadParams uploadParams;

	public int actionTypeId;

	public int causeId;

	public int token;

	public String api;

	public Handler handler;

	public Context context;

	public CommonAsyncTaskParam() {
	}

}
