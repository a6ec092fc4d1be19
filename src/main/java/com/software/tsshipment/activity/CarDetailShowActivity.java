/*
 * Shows one bus run and books tickets on it. onCreate fetches the run list for the date and two
 * station names in the intent, and keeps the entry at the passed index. The user then picks a
 * passenger, logging in first when REG_ID is empty, and enters full and half ticket counts. Every
 * server call goes through TaskClient with myHandler, which hides the loading view and then fills
 * bus or cperson, or opens the order detail screen after a successful booking.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.beans.CarItem;
import com.software.tsshipment.beans.CarItemBean;
import com.software.tsshipment.beans.CpersonItem;
import com.software.tsshipment.beans.CpersonItemBean;
import com.software.tsshipment.beans.RetainBus;
import com.software.tsshipment.beans.task.CommonAsyncTaskResult;
import com.software.tsshipment.service.TaskClient;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.MathUtil;
import com.software.tsshipment.utils.MessageWhat.CarList_Msg;
import com.software.tsshipment.utils.MessageWhat.QueryCperson_Msg;
import com.software.tsshipment.utils.MessageWhat.SubmitOrder_Msg;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.utils.ToastUtils;
import com.software.tsshipment.utils.parser.ListJsonUtil;

import org.json.JSONException;

/**
 * 车次详情：选乘车人和票数，提交预订
 */
public class CarDetailShowActivity extends Activity implements View.OnClickListener {

	/**
	 * Position of the chosen run within the list that requestList returns for drive_date, rst_name
	 * and dst_name, or 0 when the intent lacks it. If the fetched list has no such position, bus
	 * stays null.
	 */
	private int index;
	private String drive_date, rst_name, dst_name;
	/**
	 * Null until the run list arrives and contains the index; submit will not book while it is
	 * null.
	 */
	private CarItemBean bus;
	private CpersonItemBean cperson;
	/**
	 * Index chosen in ComContactActivity, resolved against the next QueryCperson result, which
	 * then fills cperson.
	 */
	private int cpersonIndex;
	private View mLoading;
	private Button btn_back, btn_submit;
	private TextView text_title, text_fcsj, text_sczmc, text_xczmc, text_qpj, text_cldj, text_yps, text_cperson;
	private EditText edit_full_num, edit_half_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardetailshow);
		index = getIntent().getIntExtra("index", 0);
		drive_date = getIntent().getStringExtra(GlobalVar.DRIVE_DATE);
		rst_name = getIntent().getStringExtra(GlobalVar.RST_NAME);
		dst_name = getIntent().getStringExtra(GlobalVar.DST_NAME);
		mLoading = findViewById(R.id.loading);
		text_title = (TextView) findViewById(R.id.titleText);
		text_title.setText("车次详情");
		btn_back = (Button) findViewById(R.id.titleBack);
		btn_back.setVisibility(View.VISIBLE);
		text_fcsj = (TextView) findViewById(R.id.text_fcsj);
		text_sczmc = (TextView) findViewById(R.id.text_sczmc);
		text_xczmc = (TextView) findViewById(R.id.text_xczmc);
		text_qpj = (TextView) findViewById(R.id.text_qpj);
		text_cldj = (TextView) findViewById(R.id.text_cldj);
		text_yps = (TextView) findViewById(R.id.text_yps);
		text_cperson = (TextView) findViewById(R.id.text_cperson);
		edit_full_num = (EditText) findViewById(R.id.edit_full_num);
		edit_half_num = (EditText) findViewById(R.id.edit_half_num);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_back.setOnClickListener(this);
		text_cperson.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		// Shown before each request; the handler hides it on every message, success or failure.
		mLoading.setVisibility(View.VISIBLE);
		TaskClient.requestList(this, myHandler, drive_date, rst_name, dst_name);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
		} else if (v == text_cperson) {
			choosePerson();
		} else if (v == btn_submit) {
			submit();
		}
	}

	/** 未登录先登录，登录后从常用乘车人中选一位 */
	private void choosePerson() {
		if (MyTextUtils.isEmpty(GlobalVar.REG_ID)) {
			// After login, onActivityResult calls choosePerson again once REG_ID is non-empty, so
			// a successful login leads straight to the passenger list.
			startActivityForResult(new Intent(this, LoginActivity.class), GlobalVar.Register_Code.REQUEST_CODE);
		} else {
			Intent intent = new Intent(this, ComContactActivity.class);
			intent.putExtra("state", 1);
			startActivityForResult(intent, GlobalVar.Cperson_Code.REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For the login request only REG_ID decides what happens, and resultCode is not checked; a
		// cancelled login leaves REG_ID empty and nothing follows.
		if (requestCode == GlobalVar.Register_Code.REQUEST_CODE && !MyTextUtils.isEmpty(GlobalVar.REG_ID)) {
			choosePerson();
		} else if (requestCode == GlobalVar.Cperson_Code.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			// Only an index comes back, so the passenger list is queried again and the handler
			// picks the entry at that index.
			cpersonIndex = data.getIntExtra("index", 0);
			mLoading.setVisibility(View.VISIBLE);
			TaskClient.QueryCperson(this, myHandler);
		}
	}

	private void submit() {
		String full_num = edit_full_num.getText().toString().trim();
		String half_num = edit_half_num.getText().toString().trim();
		// Checks run in order and the first failing one wins: with no passenger and no counts the
		// user sees the passenger prompt, not the count prompt.
		if (bus == null) {
			ToastUtils.toast(this, "车次信息加载中");
		} else if (MyTextUtils.isEmpty(GlobalVar.REG_ID)) {
			choosePerson();
		} else if (cperson == null) {
			ToastUtils.toast(this, "请选择乘车人");
		} else if (MyTextUtils.isEmpty(full_num) && MyTextUtils.isEmpty(half_num)) {
			ToastUtils.toast(this, "请填写购票张数");
		} else {
			mLoading.setVisibility(View.VISIBLE);
			// An empty count is sent as 0, so entering only 2 full tickets sends full 2 and half
			// 0.
			TaskClient.requestOrder(this, myHandler, drive_date, bus.bus_code, bus.sstcode, bus.rstcode,
					bus.dstcode, MyTextUtils.isEmpty(full_num) ? "0" : full_num,
					MyTextUtils.isEmpty(half_num) ? "0" : half_num, GlobalVar.REG_ID, cperson.mobile,
					cperson.cert_no, cperson.tname);
		}
	}

	private void showBus() {
		// plan_time goes through MathUtil.formatTime, so 0930 shows as 09:30; drive_date is shown
		// as received.
		text_fcsj.setText(bus.drive_date + " " + MathUtil.formatTime(bus.plan_time));
		text_sczmc.setText(bus.sst_name);
		text_xczmc.setText(bus.dst_name);
		text_qpj.setText("\uFFE5" + bus.full_price);
		text_cldj.setText(bus.m_name);
		text_yps.setText("余票数:" + bus.available_tickets);
	}

	/**
	 * Created during field initialisation on the main thread, so its messages run on that thread
	 * and may touch views. Every message is expected to carry a CommonAsyncTaskResult.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mLoading.setVisibility(View.GONE);
			CommonAsyncTaskResult ret = (CommonAsyncTaskResult) msg.obj;
			switch (msg.what) {
			case CarList_Msg.GET_CARLIST_SUCCESS: // 车次
				if (ret.jsonObject != null) {
					CarItem carItem = ListJsonUtil.parseByJsonList(ret.jsonObject);
					// An index past the end leaves bus null without a toast, and submit then keeps
					// showing the still-loading message.
					if (carItem.paramList != null && index < carItem.paramList.size()) {
						bus = carItem.paramList.get(index);
						showBus();
					}
				}
				break;
			case QueryCperson_Msg.GET_CPERSON_SUCCESS: // 常用乘车人
				if (ret.jsonObject != null) {
					CpersonItem item = ListJsonUtil.parseByCperson(ret.jsonObject);
					if (item.paramList != null && cpersonIndex < item.paramList.size()) {
						cperson = item.paramList.get(cpersonIndex);
						text_cperson.setText(cperson.tname + " " + cperson.cert_no);
					}
				}
				break;
			case SubmitOrder_Msg.GET_SUBMITORDER_SUCCESS: // 预订
				if (ret.jsonObject == null) {
					break;
				}
				try {
					// rtn_code 00 counts as success; any other code shows rtn_msg to the user.
					if ("00".equals(ret.jsonObject.optString("rtn_code"))) {
						// getJSONArray throws when data is missing; the catch below only logs it,
						// and the user stays on this screen.
						RetainBus retainBus = ListJsonUtil.parseByRetainBus(ret.jsonObject.getJSONArray("data"));
						Intent intent = new Intent(CarDetailShowActivity.this, OrderDetailShowActivity.class);
						intent.putExtra("order_no", retainBus.reserve_no);
						intent.putExtra("flag", 0);
						CommonUtils.startActivity(CarDetailShowActivity.this, intent);
						// Finishing removes the booking form, so going back from the order detail
						// does not return here.
						finish();
					} else {
						ToastUtils.toast(CarDetailShowActivity.this, ret.jsonObject.optString("rtn_msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case CarList_Msg.GET_CARLIST_FAIL:
			case SubmitOrder_Msg.GET_SUBMITORDER_FAIL:
			case QueryCperson_Msg.GET_CPERSON_FAIL:
				ToastUtils.toast(CarDetailShowActivity.this, "网络异常请检查网络连接");
				break;
			}
		}
	};
}
