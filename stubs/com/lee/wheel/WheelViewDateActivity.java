/*
 * Small working replacement for the wheel date screen (com.lee.wheel), outside code that
 * cannot be had here: the person picks a month and a year, and the screen returns them as
 * the extra "date" in the form MM/yyyy.
 */
package com.lee.wheel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class WheelViewDateActivity extends Activity {

	private NumberPicker month, year;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar c = Calendar.getInstance();
		month = new NumberPicker(this);
		month.setMinValue(1);
		month.setMaxValue(12);
		month.setValue(c.get(Calendar.MONTH) + 1);
		year = new NumberPicker(this);
		year.setMinValue(c.get(Calendar.YEAR));
		year.setMaxValue(c.get(Calendar.YEAR) + 20);
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("date",
						String.format("%02d/%04d", month.getValue(), year.getValue())));
				finish();
			}
		});
		LinearLayout root = new LinearLayout(this);
		root.addView(month);
		root.addView(year);
		root.addView(ok);
		setContentView(root);
	}
}
