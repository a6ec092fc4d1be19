/*
 * Message tab that only inflates its layout; it keeps no state and handles no input.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.os.Bundle;

import com.software.tsshipment.R;

public class TabMessageActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabmessage);
	}
}
