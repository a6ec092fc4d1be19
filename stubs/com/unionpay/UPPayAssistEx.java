/*
 * Stand-in for the UnionPay payment plug-in, a billing service that is not rebuilt here.
 * The plug-in counts as installed; startPay opens UPPayResultActivity, which answers
 * pay_result "fail" (unpaid). Only a test's own call to setPayResult changes that answer.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

	public static final int REQUEST_CODE = 10;

	private static String payResult = "fail";

	/**
	 * Ignores spId, sysProvider and mode, which the UnionPay plug-in uses, with mode choosing its
	 * test or production environment.
	 */
	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, UPPayResultActivity.class);
		intent.putExtra("tn", tn);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}

	public static boolean installUPPayPlugin(Context context) {
		return true;
	}

	/** For tests only: the answer the next payments get ("success", "fail" or "cancel"). */
	public static void setPayResult(String result) {
		payResult = result;
	}

	static String getPayResult() {
		return payResult;
	}
}
