/*
 * Detail screen shell. It sets the title, shows a back button that closes the screen, and looks up
 * the loading and no-data views; onClick acts only on the back button.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.software.tsshipment.R;

public class TabHomeDetailActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "TabHomeDetailActivity";
	private View mLoading;
	private View network_nodata;
	private Button btn_back;
	private TextView text_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabhomedetail);
		initView();
		init();
	}
	private void initView() {
		mLoading=findViewById(R.id.loading);
		network_nodata=findViewById(R.id.newwork_nodata);
		text_title=(TextView) findViewById(R.id.titleText);
		text_title.setText("详情");
		btn_back=(Button) findViewById(R.id.titleBack);
		btn_back.setVisibility(View.VISIBLE);
	}
	private void init() {
		btn_back.setOnClickListener(this);
		network_nodata.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the back button is handled. Clicks from network_nodata arrive here but match no
		// branch.
		if (v == btn_back) {
			finish();
		}
	}
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
