/*
 * Runs a card quick-pay screen for an order passed in through the intent, in two server steps. The
 * first step sends a verification code and starts a 60-second resend countdown. The second step
 * submits the code with the card and holder details. Both steps post to the same payment endpoint
 * and differ by the Type field. On a successful payment, a third task reports the order as paid to
 * a separate service, signing the JSON with an MD5 of its sorted keys. The UI then reopens the
 * order detail screen. The background tasks share state through the activity fields, so the order
 * of calls matters.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lee.wheel.WheelViewDateActivity;
import com.software.tsshipment.R;
import com.software.tsshipment.beans.OrderStateItem;
import com.software.tsshipment.beans.json.JsonKeyArrayList;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.HttpTools;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MD5Util;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.utils.ToastUtils;
import com.software.tsshipment.utils.parser.JSONUtils;
import com.software.tsshipment.utils.parser.ListJsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class KmPayActivity extends Activity implements View.OnClickListener {
	private static String TAG = "PayOrderActivity";
	private View mLoading;
	private Button btn_back;
	private TextView text_title;
	private EditText edit_km_number, edit_km_phone,edit_km_yanzheng, edit_km_cvv,edit_km_name,edit_km_cert;
	private Button btn_km_submit, btn_km_rest,btn_km_send;
	private String BankCardNo,Mobile,CardName,CardCert,OrderNumber,OrderDateTime,OrderAmount,ProductType,VerifyCode;
	private LinearLayout lin_yxq,lin_cvv;
	private TextView text_km_yxq;
	private Handler handler;
	/**
	 * Seconds left in the resend countdown. setTimer's task decrements it on the timer thread, and
	 * the handler resets it to 60 when it reaches 0.
	 */
	private int index = 60;
	private Timer timer;
	/**
	 * Payload for MyTaskUpdata. MyTaskPay must fill it before starting that task, or
	 * doInBackground has nothing to encode.
	 */
	private JSONObject obj;
	/**
	 * Type sent with the code request. It starts as "1" and becomes "2" after the first successful
	 * send, so later sends are resends; it also picks the button label when the countdown ends.
	 */
	private String Fs_state= "1";
	/**
	 * These start empty and are only filled for ProductType "3", so a debit payment posts them as
	 * empty strings.
	 */
	private String ExpDate="",CVV2="";
	public static final int TO_SELECT_DATE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kmpay);
		// All four order values come from the launching intent and are sent unchanged in every
		// payment request. ProductType must be present, because init compares it with "3".
		OrderNumber = getIntent().getStringExtra("OrderNumber");
		OrderAmount = getIntent().getStringExtra("OrderAmount");
		OrderDateTime = getIntent().getStringExtra("OrderDateTime");
		ProductType = getIntent().getStringExtra("ProductType");
		initView();
		init();
	}

	private void initView() {
		mLoading = findViewById(R.id.loading);
		findViewById(R.id.network_unavaliable);
		btn_back = (Button) findViewById(R.id.titleBack);
		text_title = (TextView) findViewById(R.id.titleText);
		
		edit_km_number = (EditText) findViewById(R.id.edit_km_number);
		edit_km_phone = (EditText) findViewById(R.id.edit_km_phone);
		edit_km_yanzheng = (EditText) findViewById(R.id.edit_km_yanzheng);
		
		btn_km_submit = (Button) findViewById(R.id.btn_km_submit);
		btn_km_rest = (Button) findViewById(R.id.btn_km_rest);
		btn_km_send = (Button) findViewById(R.id.btn_km_send);
		
		lin_yxq = (LinearLayout) findViewById(R.id.lin_yxq);
		lin_cvv = (LinearLayout) findViewById(R.id.lin_cvv);
		text_km_yxq = (TextView) findViewById(R.id.text_km_yxq);
		edit_km_cvv = (EditText) findViewById(R.id.edit_km_cvv);
		edit_km_name = (EditText) findViewById(R.id.edit_km_name);
		edit_km_cert = (EditText) findViewById(R.id.edit_km_cert);
}

	private void init() {
		btn_back.setOnClickListener(this);
		btn_back.setVisibility(View.VISIBLE);
		text_km_yxq.setOnClickListener(this);
		// ProductType "3" is the credit-card case. It shows the expiry and CVV rows and sets the
		// credit title; any other value keeps them hidden and uses the debit title.
		if(ProductType.equals("3")){
			lin_yxq.setVisibility(View.VISIBLE);
			lin_cvv.setVisibility(View.VISIBLE);
			text_title.setText("农行贷记卡快捷支付");
		}else{
			text_title.setText("农行借记卡快捷支付");
		}
		btn_km_send.setOnClickListener(this);
		btn_km_submit.setOnClickListener(this);
		btn_km_rest.setOnClickListener(this);
		// Runs on the thread that created it, so timer ticks sent from the Timer thread can update
		// the button safely here.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Each tick first shows the remaining seconds. For what == 0 this label is then
				// replaced below.
				btn_km_send.setText(index + "秒重新发送");
				switch (msg.what) {
				// After 60 ticks index reaches 0. This restores the button, resets index for the
				// next send and stops the timer so that no further ticks arrive.
				case 0:
					index = 60;
					btn_km_send.setClickable(true);
					btn_km_send.setEnabled(true);
					btn_km_send.setBackgroundResource(R.drawable.btn_concle_selector);
					if(Fs_state.equals("2")){
						btn_km_send.setText("重新发送验证码");
					}else{
						btn_km_send.setText("发送验证码");
					}
					if (timer != null) {
						timer.cancel();
					}
					break;
				default:
					break;
				}
			}
		};
	}
	@Override
	protected void onDestroy() {
		// Stops the countdown, so the timer thread never posts to the handler after the activity
		// is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	/**
	 * Uses a new Timer each time. The first tick comes after one second and the rest follow every
	 * second, so the label reads 59 after one second and the reset happens at about 60 seconds.
	 */
	private void setTimer() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				index -=1;
				Message message = new Message();
				message.what = index;
				handler.sendMessage(message);
			}
		};
		timer = new Timer();
		timer.schedule(task, 1000, 1000);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the date picker. The result comes back through onActivityResult with
		// TO_SELECT_DATE.
		case R.id.text_km_yxq:
			Intent intent = new Intent(this,WheelViewDateActivity.class);
			startActivityForResult(intent, TO_SELECT_DATE);
			break;
		// Reads and checks card number, phone, name and ID in that order, showing a toast for the
		// first empty one. The values are kept in fields because MyTask reads them in the
		// background.
		case R.id.btn_km_send:
			BankCardNo = edit_km_number.getText().toString().trim();
			Mobile = edit_km_phone.getText().toString().trim();
			CardName = edit_km_name.getText().toString().trim();
			CardCert = edit_km_cert.getText().toString().trim();
			if (MyTextUtils.isEmpty(BankCardNo)) {
				ToastUtils.toast(this, "银行卡号不能为空");
				return;
			}
			if (MyTextUtils.isEmpty(Mobile)) {
				ToastUtils.toast(this, "预留手机号码不能为空");
				return;
			}
			if (MyTextUtils.isEmpty(CardName)) {
				ToastUtils.toast(this, "持卡人姓名不能为空");
				return;
			}
			if (MyTextUtils.isEmpty(CardCert)) {
				ToastUtils.toast(this, "持卡人身份证号码不能为空");
				return;
			}
			// Expiry and CVV are only required and captured for the credit-card type.
			if(ProductType.equals("3")){
				ExpDate = text_km_yxq.getText().toString().trim();
				CVV2 = edit_km_cvv.getText().toString().trim();
				if (MyTextUtils.isEmpty(ExpDate)) {
					ToastUtils.toast(this, "请输入卡片有效期");
					return;
				}
				if (MyTextUtils.isEmpty(CVV2)) {
					ToastUtils.toast(this, "请输入卡片CVV码");
					return;
				}
			}
			// Disables the button before the request so it can't be pressed twice. MyTask
			// re-enables it on failure; on success the countdown re-enables it.
			btn_km_send.setEnabled(false);
			btn_km_send.setClickable(false);
			btn_km_send.setBackgroundResource(R.drawable.button_code_resend);
			new MyTask().execute();
			break;
		case R.id.btn_km_rest:
			edit_km_number.setText("");
			edit_km_phone.setText("");
			break;
		// Reads the card fields again rather than reusing what the send step read, so edits made
		// after sending are what gets paid.
		case R.id.btn_km_submit:
			BankCardNo = edit_km_number.getText().toString().trim();
			Mobile = edit_km_phone.getText().toString().trim();
			CardName = edit_km_name.getText().toString().trim();
			CardCert = edit_km_cert.getText().toString().trim();
			if (MyTextUtils.isEmpty(BankCardNo)) {
				ToastUtils.toast(this, "银行卡号不能为空");
				return;
			}
			if (MyTextUtils.isEmpty(Mobile)) {
				ToastUtils.toast(this, "预留手机号码不能为空");
				return;
			}
			if (MyTextUtils.isEmpty(CardName)) {
				ToastUtils.toast(this, "持卡人姓名不能为空");
				return;
			}
			if (MyTextUtils.isEmpty(CardCert)) {
				ToastUtils.toast(this, "持卡人身份证号码不能为空");
				return;
			}
			// The verification code is checked last, after the card details.
			VerifyCode = edit_km_yanzheng.getText().toString().trim();
			if (MyTextUtils.isEmpty(VerifyCode)) {
				ToastUtils.toast(this, "验证码不能为空");
				return;
			}
			new MyTaskPay().execute();
			break;
		case R.id.titleBack:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful picker result changes the expiry text; a cancelled pick leaves it as
		// it was.
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case TO_SELECT_DATE:
				//此处的RESULT_OK是系统自带的一个常量,RESULT_OK = -1,代表的是成功
				String date = data.getStringExtra("date");
				// Keeps the text up to and including the first slash, drops the two characters
				// right after it and keeps the rest, so "abcd/efgh" becomes "abcd/gh".
				String date1 = date.substring(0, date.indexOf("/"))+"/"+date.substring(date.indexOf("/")+3, date.length());
				System.out.println("date1:"+date1);
				text_km_yxq.setText(date1);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Requests the verification code. It sends Fs_state as Type with the order values, card number
	 * and phone, then updates the send button from the State field of the JSON reply.
	 */
	class MyTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoading.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... params) {
			String api = GlobalVar.URL_PAY +"DxPay.aspx";
			LogHelper.i(TAG, api);
			Map<String, String> map = new HashMap<String, String>();
			map.put("Type", Fs_state);
			map.put("OrderNumber", OrderNumber);
			map.put("OrderDateTime", OrderDateTime);
			map.put("OrderAmount", OrderAmount);
			map.put("ProductType", ProductType);
			map.put("CardNo", BankCardNo);
			map.put("Mobile", Mobile);
			String sResult = HttpTools.post(api, map);
			return sResult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(result)) {
				LogHelper.i(TAG + "Register返回Json串", result);
				try {
					JSONObject object = new JSONObject(result);
					String State = "",ErrorMessage = "";	
					if (object.has("State")) {
						State = object.getString("State");
					}
					if (object.has("OrderNumber")) {
						object.getString("OrderNumber");
					}
					if (object.has("ReturnCode")) {
						object.getString("ReturnCode");
					}
					if (object.has("ErrorMessage")) {
						ErrorMessage = object.getString("ErrorMessage");
					}
					// State "0" means the code was sent. A missing State stays "" and is treated
					// as a failure showing ErrorMessage.
					if(State.equals("0")){
						ToastUtils.toast(KmPayActivity.this, "发送成功");
						setTimer();
						Fs_state = "2";
						btn_km_send.setBackgroundResource(R.drawable.button_code_resend);
						btn_km_send.setText("60秒重新发送");
					}else{
						ToastUtils.toast(KmPayActivity.this, ErrorMessage);
						btn_km_send.setEnabled(true);
						btn_km_send.setClickable(true);
						btn_km_send.setBackgroundResource(R.drawable.btn_concle_selector);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(KmPayActivity.this, "请求数据失败");
					btn_km_send.setEnabled(true);
					btn_km_send.setClickable(true);
					btn_km_send.setBackgroundResource(R.drawable.btn_concle_selector);
				}
			} else {
				ToastUtils.toast(KmPayActivity.this, "请求数据失败");
				btn_km_send.setEnabled(true);
				btn_km_send.setClickable(true);
				btn_km_send.setBackgroundResource(R.drawable.btn_concle_selector);
			}
		}
	}
	/**
	 * Submits the payment with Type "3" and every captured card field plus the verification code.
	 * On State "0" it hands over to MyTaskUpdata and the detail screen.
	 */
	class MyTaskPay extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoading.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... params) {
			String api = GlobalVar.URL_PAY +"DxPay.aspx";
			LogHelper.i(TAG, api);
			Map<String, String> map = new HashMap<String, String>();
			map.put("Type", "3");
			map.put("OrderNumber", OrderNumber);
			map.put("OrderDateTime", OrderDateTime);
			map.put("OrderAmount", OrderAmount);
			map.put("ProductType", ProductType);
			map.put("AccName", CardName);
			map.put("ExpDate", ExpDate);
			map.put("CVV2", CVV2);
			map.put("VerifyCode", VerifyCode);
			map.put("CardNo", BankCardNo);
			map.put("Mobile", Mobile);
			map.put("CertificateID", CardCert);
			String sResult = HttpTools.post(api, map);
			return sResult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(result)) {
				LogHelper.i(TAG + "Register返回Json串", result);
				try {
					JSONObject object = new JSONObject(result);
					String State = "",ErrorMessage = "";	
					if (object.has("State")) {
						State = object.getString("State");
					}
					// This local takes the order number from the reply, not from the intent, and
					// stays "" if the reply lacks it. It is what gets reported and opened below.
					String OrderNumber = "";
					if (object.has("OrderNumber")) {
						OrderNumber = object.getString("OrderNumber");
					}
					if (object.has("ReturnCode")) {
						object.getString("ReturnCode");
					}
					if (object.has("ErrorMessage")) {
						ErrorMessage = object.getString("ErrorMessage");
					}
					if(State.equals("0")){
						ToastUtils.toast(KmPayActivity.this, "支付成功");
						// Builds the payload before MyTaskUpdata starts, because that task reads
						// obj in doInBackground.
						obj = new JSONObject().put("order_no", OrderNumber).put("sa_code", GlobalVar.SA_CODE).put("sa_name", GlobalVar.SA_NAME);
						new MyTaskUpdata().execute();
						// Finishes this screen and the existing detail screen, then opens a new
						// detail screen for the paid order with flag 1.
						KmPayActivity.this.finish();
						OrderDetailShowActivity.instance.finish();
						Intent intent = new Intent(KmPayActivity.this,OrderDetailShowActivity.class);
						intent.putExtra("flag", 1);
						intent.putExtra("order_no",OrderNumber);
						CommonUtils.startActivity(KmPayActivity.this, intent);
					}else{
						ToastUtils.toast(KmPayActivity.this, ErrorMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(KmPayActivity.this, "请求数据失败");
				}
			} else {
				ToastUtils.toast(KmPayActivity.this, "请求数据失败");
			}
		}
	}
	/**
	 * Reports the paid order to the order service. It posts the URL-encoded JSON as param_key and
	 * an MD5 signature as secret_key.
	 */
	class MyTaskUpdata extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoading.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... params) {
			String secret_key = null,param_key = null;
			try {
				LogHelper.i(TAG, "JsonStr"+obj+"");
				// URLEncoder with "UTF-8" does not throw in practice because UTF-8 is always
				// supported. If it did, both keys would stay null and be posted as null.
				param_key = URLEncoder.encode(obj.toString(),"UTF-8");
				// The signature is the MD5 of the string that paramSort builds from obj, using the
				// key order from JsonKeyArrayList.UpdataOrder().
				secret_key = MD5Util.MD5(JSONUtils.paramSort(obj, JsonKeyArrayList.UpdataOrder()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String api = "http://203.0.113.10:8083/tangshan_service/2.0/orderPay";
			LogHelper.i(TAG, "param_key"+JSONUtils.paramSort(obj, JsonKeyArrayList.UpdataOrder()));
			LogHelper.i(TAG, "secret_key"+secret_key);
			LogHelper.i(TAG, "registerapi"+api);
			Map<String, String> map = new HashMap<String, String>();
			map.put("param_key",param_key);
			map.put("secret_key",secret_key);
			String sResult = HttpTools.post(api, map);
			return sResult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject objforresult = new JSONObject(result);
					OrderStateItem mnorSolItem = ListJsonUtil.parseByUpdataPayState(objforresult);
					// rtn_code "00" means the update succeeded, and the screen finishes after
					// showing rtn_msg. Any other code only shows rtn_msg.
					if(!mnorSolItem.rtn_code.equals("00")){
						ToastUtils.toast(KmPayActivity.this, mnorSolItem.rtn_msg);
					}else{
						ToastUtils.toast(KmPayActivity.this, mnorSolItem.rtn_msg);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(KmPayActivity.this, "请求数据失败");
				}
			} else {
				ToastUtils.toast(KmPayActivity.this, "请求数据失败");
			}
		}
	}


}
