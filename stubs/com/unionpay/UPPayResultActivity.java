/*
 * Part of the UnionPay plug-in stand-in (see UPPayAssistEx): returns the stand-in's answer
 * as the extra pay_result and closes at once.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.getPayResult()));
		finish();
	}
}
