/*
 * Shows a fixed promotion page whose title is set in code. The back button and the underlined
 * text_ksgm label both simply close the activity, returning to the previous screen.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.software.tsshipment.R;

public class SaleActivity extends Activity {
	private Button btn_back;
	private TextView titleText;
	private TextView text_ksgm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale);
		btn_back = (Button) findViewById(R.id.titleBack);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("汽车票网上购  E票畅行  优惠多多");
		text_ksgm=(TextView) findViewById(R.id.text_ksgm);
		// The underline comes from the label's Paint flag, not from styled text.
		text_ksgm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tapping the label has the same effect as the back button.
		text_ksgm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
