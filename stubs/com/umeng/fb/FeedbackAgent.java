/*
 * Stand-in for the Umeng feedback agent, a feedback service that is not rebuilt here.
 * startFeedbackActivity says so in a dialog instead of opening the service's screen.
 */
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		new AlertDialog.Builder(context).setTitle("意见反馈")
				.setMessage("反馈服务在此版本中不可用").setPositiveButton("确定", null).show();
	}
}
