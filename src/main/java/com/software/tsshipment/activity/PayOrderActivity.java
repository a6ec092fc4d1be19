/*
 * Shows a payment web page from the "Url" intent extra, then, when the title back button is
 * pressed, asks the pay server for the state of the intent's "OrderNumber". MyTask runs that
 * query. If the server returns State "0", MyTask fills the shared obj field with the returned
 * order number and the GlobalVar sa_code/sa_name, starts MyTaskUpdata and closes the screen.
 * MyTaskUpdata posts obj as URL-encoded JSON with an MD5 signature, so obj must be built before it
 * is executed.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.syrorex.trustpay.client.b2c.Order;
import com.software.tsshipment.R;
import com.software.tsshipment.beans.OrderStateItem;
import com.software.tsshipment.beans.json.JsonKeyArrayList;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.HttpTools;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MD5Util;
import com.software.tsshipment.utils.ToastUtils;
import com.software.tsshipment.utils.parser.JSONUtils;
import com.software.tsshipment.utils.parser.ListJsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 农行支付主界面
 */
public class PayOrderActivity extends Activity implements View.OnClickListener{
	private static String TAG="PayOrderActivity";
	private Button btn_back;
	private TextView text_title;
	private View mLoading;
	/**
	 * Order number from the launching intent; it is sent to OrderSearch.aspx and may differ from
	 * the one the server returns.
	 */
	private String OrderNumber;
	private String Url;
	/**
	 * Filled only by MyTask.onPostExecute when State is "0", and read by
	 * MyTaskUpdata.doInBackground; it stays null until then.
	 */
	private JSONObject obj;
	private Order tOrder;
	private WebView web_abc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_payorder);
		// Both extras are read before init() runs, because init() loads Url into the WebView.
		OrderNumber=getIntent().getStringExtra("OrderNumber");
		Url=getIntent().getStringExtra("Url");
		// initView() must come first, since init() sets listeners and text on the views it looks
		// up.
		initView();
		init();
	}
	private void initView() {
		mLoading = findViewById(R.id.loading);
		findViewById(R.id.network_unavaliable);
		btn_back=(Button)findViewById(R.id.titleBack);
		text_title=(TextView)findViewById(R.id.titleText);
		web_abc=(WebView)findViewById(R.id.web_abc);
	}
	private void init() {
		btn_back.setOnClickListener(this);
		btn_back.setVisibility(View.VISIBLE);
		text_title.setText("农行支付平台");
		web_abc.loadUrl(Url);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titleBack:
			// Back does not close the screen directly; the screen closes only when the order query
			// reports State "0".
			new MyTask().execute();
		break;
		}
	}
	class MyTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			// The order number goes both in the query string and as a form field; for OrderNumber
			// "A1" the URL ends in "OrderSearch.aspx?OrderNumber=A1".
			String api = GlobalVar.URL_PAY+"OrderSearch.aspx"+"?OrderNumber="+OrderNumber;
			LogHelper.i(TAG, api);
			Map<String, String> map = new HashMap<String, String>();
			map.put("OrderNumber", OrderNumber);
			String sResult = HttpTools.post(api, map);
			return sResult;
		}
		@Override
		protected void onPostExecute(String result) {	
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			// A null or empty body skips parsing and shows the generic failure toast.
			if (!TextUtils.isEmpty(result)) {
				LogHelper.i(TAG+ "Register返回Json串", result);
				try {
					JSONObject object = new JSONObject(result);
					// These locals default to "", so a missing State key falls through to the
					// non-"0" branch; this OrderNumber hides the field and holds the server's
					// value.
					String State="";String OrderNumber="";String ErrorMessage="";
					if (object.has("State")){
						State=object.getString("State");
					}
					if (object.has("OrderNumber")){
						OrderNumber=object.getString("OrderNumber");
					}
					if (object.has("ReturnCode")){
						object.getString("ReturnCode");
					}
					if (object.has("ErrorMessage")){
						ErrorMessage = object.getString("ErrorMessage");
					}
					// Only the exact string "0" counts as paid; any other value just shows
					// ErrorMessage.
					if(State.equals("0")){
						ToastUtils.toast(PayOrderActivity.this,ErrorMessage);
						// obj is set on the UI thread before MyTaskUpdata starts, so its
						// background step sees the filled object.
						obj = new JSONObject();
						obj.put("order_no", OrderNumber);
						obj.put("sa_code", GlobalVar.SA_CODE);
						obj.put("sa_name", GlobalVar.SA_NAME);
						new MyTaskUpdata().execute();
						PayOrderActivity.this.finish();
					}else{
						ToastUtils.toast(PayOrderActivity.this,ErrorMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(PayOrderActivity.this, "请求数据失败");
				}
			} else {
				ToastUtils.toast(PayOrderActivity.this, "请求数据失败");
			}
		}

	}
	class MyTaskUpdata extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoading.setVisibility(View.VISIBLE);
		 }
		@Override
		protected String doInBackground(String... params){
			String JsonStr = null;
			String secret_key = null;
			try {
				LogHelper.i(TAG, "JsonStr"+obj);
				// param_key is the URL-encoded JSON text, and secret_key is the MD5 of
				// JSONUtils.paramSort over obj using the UpdataOrder key list. UTF-8 is a charset
				// every Java platform must support, so the catch is not expected to run.
				JsonStr = URLEncoder.encode(obj.toString(), "UTF-8");
				secret_key = MD5Util.MD5(JSONUtils
						.paramSort(obj,JsonKeyArrayList.UpdataOrder()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String api = "http://203.0.113.10:8083/tangshan_service/2.0/orderPay";
			LogHelper.i(TAG, "param_key"+JSONUtils
					.paramSort(obj,JsonKeyArrayList.UpdataOrder()));
			LogHelper.i(TAG, "secret_key"+secret_key);
			LogHelper.i(TAG, "registerapi"+api);
			Map<String, String> map = new HashMap<String, String>();
			map.put("param_key", JsonStr);
			map.put("secret_key", secret_key);
			String sResult = HttpTools.post(api, map);
			return sResult;
		}
		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(result)) {
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject objforresult = new JSONObject(result);
						OrderStateItem item=ListJsonUtil.parseByUpdataPayState(objforresult);
						// "00" is treated as success and closes the screen; any other code only
						// shows rtn_msg.
						if(item.rtn_code.equals("00")){
							ToastUtils.toast(PayOrderActivity.this,item.rtn_msg);
							PayOrderActivity.this.finish();
						}else{
							ToastUtils.toast(PayOrderActivity.this,item.rtn_msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.toast(PayOrderActivity.this, "请求数据失败");
					}
				}
			} else {
				ToastUtils.toast(PayOrderActivity.this, "请求数据失败");
			}
		}
	}
}
