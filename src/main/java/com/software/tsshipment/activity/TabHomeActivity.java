/*
 * Ticket search form. Both station fields autocomplete from the same station_arry resource, and
 * the departure date defaults to today with a weekday label. Picking a date rewrites both the date
 * text and the weekday. Query checks that both stations and the date are filled, then starts
 * TimeTableActivity with the date as eight digits without dashes and the two station names as
 * GlobalVar extras. The date text is the only state shared between the picker and the query: it is
 * written by onCreate or the picker and read back on query.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MathUtil;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TabHomeActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "TabHomeActivity";
	/**
	 * Captured once in onCreate and never updated, so the date picker always opens at the day the
	 * screen was created, not at the last picked date.
	 */
	private Calendar c;
	private TextView text_fcrq;
	private TextView text_week;
	private AutoCompleteTextView actv_scz;
	private AutoCompleteTextView actv_xcz;
	private Button btn_query;
	private String drive_date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabhome);
		c = Calendar.getInstance();
		initView();
		init();
		// 获取系统时间
		Date date = c.getTime();
		// The same yyyy-MM-dd form that getFormatTime is expected to produce, because query strips
		// the dashes to get yyyyMMdd.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		text_week.setText(MathUtil.DateToWeek(date));
		text_fcrq.setText(df.format(c.getTime()));
	}

	private void initView() {
		text_fcrq = (TextView) findViewById(R.id.text_fcrq);
		text_week = (TextView) findViewById(R.id.text_week);
		btn_query = (Button) findViewById(R.id.btn_query);
		actv_scz = (AutoCompleteTextView) findViewById(R.id.actv_scz);
		actv_xcz = (AutoCompleteTextView) findViewById(R.id.actv_xcz);

	}

	private void init() {
		text_fcrq.setOnClickListener(this);
		btn_query.setOnClickListener(this);

		actv_scz.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line,
				getResources().getStringArray(R.array.station_arry)));
		actv_xcz.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line,
				getResources().getStringArray(R.array.station_arry)));
	}

	@Override
	public void onClick(View v) {
		if (v == text_fcrq) {
			DatePickerDialog dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker reports a zero-based month, and it is passed on unchanged
							// to getFormatTime.
							String str_WcDate = MathUtil.getFormatTime(year,
									monthOfYear, dayOfMonth);
							text_fcrq.setText(str_WcDate);
							Date date = new Date();
							// The formatted string is parsed back into a Date only to work out the
							// weekday label.
							date = MathUtil.strFormatDate(str_WcDate);
							text_week.setText(MathUtil.DateToWeek(date));
							LogHelper.i(TAG + "星期:",MathUtil.DateToWeek(date));
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DATE));
			dialog.show();
		} else if (v == btn_query) {
			// Stations are only checked for being empty. Any typed text is accepted, even if it is
			// not in the suggestion list, and it is not trimmed.
			if (MyTextUtils.isEmpty(actv_scz.getText().toString())) {
				ToastUtils.toast(this, "请填写乘车站");
			} else if (MyTextUtils.isEmpty(actv_xcz.getText().toString())) {
				ToastUtils.toast(this, "请填写到达车站");
			} else if (MyTextUtils.isEmpty(text_fcrq.getText().toString())) {
				ToastUtils.toast(this, "请填写发车日期");
			} else {
				Intent intent = new Intent(this, TimeTableActivity.class);
				// Removing the dashes turns the ten-character yyyy-MM-dd text into eight digits,
				// yyyyMMdd.
				drive_date = text_fcrq.getText().toString().replace("-", "");
				intent.putExtra(GlobalVar.DRIVE_DATE, drive_date);
				intent.putExtra(GlobalVar.RST_NAME, actv_scz.getText()
						.toString());
				intent.putExtra(GlobalVar.DST_NAME, actv_xcz.getText()
						.toString());
				CommonUtils.startActivity(this, intent);
			}

		}

	}
  
}
