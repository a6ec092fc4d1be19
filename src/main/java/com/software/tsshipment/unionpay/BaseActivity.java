/*
 * Drives a single payment for an order. Creation reads the order fields through the subclass's
 * upDate and shows a progress dialog, and each resume while state is true posts those fields to
 * the pay server in a background task. A reply whose State is "0" passes its Tn to the subclass's
 * doStartUnionPayPlugin; any other reply, an empty reply or JSON that cannot be parsed shows a
 * toast and finishes. onActivityResult reads the plugin's outcome, clears state so later resumes
 * send no new request, and on success reopens the order detail screen.
 */
package com.software.tsshipment.unionpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.software.tsshipment.R;
import com.software.tsshipment.activity.OrderDetailShowActivity;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.HttpTools;
import com.software.tsshipment.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity{

	/**
	 * Filled by upDate before the first request; these are the three form fields that MyTask
	 * posts.
	 */
	public String order_no,OrderAmount,OrderDateTime;
	
	private Context mContext = null;
	
	private int mGoodsIdx = 0;
	private Handler mHandler = null;
	private ProgressDialog mLoadingDialog = null;
	/**
	 * Guards the request in onResume and stays true until the plugin reports success, fail or
	 * cancel.
	 */
	private boolean state = true;
	public abstract void upDate();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_base_loading);
		mContext = this;
		mLoading = findViewById(R.id.loading);
		mGoodsIdx = 0;
		// Runs before the dialog appears and before onResume, so the order fields are set by the
		// time MyTask reads them.
		upDate();
		mLoadingDialog = ProgressDialog.show(mContext,"","正在努力加载,请稍候...", true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(state){
			// Resume also happens when returning from the payment plugin. onActivityResult runs
			// first and clears state, so the order is not posted a second time.
			new MyTask().execute();
		}
	}
	
	private View mLoading;
	class MyTask extends AsyncTask<String, Integer, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			String api = GlobalVar.URL_PAY+"purchase.aspx";
			Map<String, String> map = new HashMap<String, String>();
			map.put("OrderNumber", order_no);
			map.put("OrderAmount", OrderAmount);
			map.put("OrderDateTime", OrderDateTime);
			// This call runs off the main thread, and its reply string is passed to onPostExecute.
			String sResult = HttpTools.post(api, map);
			System.out.println("传参2："+order_no+","+OrderAmount+","+OrderDateTime);
			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			// The progress dialog is closed on every outcome before the reply is examined.
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			if(!TextUtils.isEmpty(result)){
				System.out.println("result:"+result);
				try {
					JSONObject object = new JSONObject(result);
					// Missing keys default to an empty string, so a reply without State takes the
					// failure branch and shows ErrorMessage, which may itself be empty.
					String State = "";
					if(object.has("State")){
						State = object.getString("State");
					}
					String OrderNumber = "";
					if(object.has("OrderNumber")){
						OrderNumber = object.getString("OrderNumber");
					}
					String ReturnCode = "";
					if(object.has("ReturnCode")){
						ReturnCode = object.getString("ReturnCode");
					}
					String ErrorMessage = "";
					if(object.has("ErrorMessage")){
						ErrorMessage = object.getString("ErrorMessage");
					}
					String Tn = "";
					if(object.has("Tn")){
						Tn = object.getString("Tn");
					}
					System.out.println("Tn:"+Tn);
					if(State.equals("0")){
						doStartUnionPayPlugin(BaseActivity.this, Tn, mMode);
						System.out.println("TN:"+Tn);
					}else{
						if (mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
						ToastUtils.toast(BaseActivity.this, ErrorMessage);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(BaseActivity.this, "请求数据失败");
					finish();
				}
			}else{
				ToastUtils.toast(BaseActivity.this, "请求数据失败");
				finish();
			}
		}
		
	}
	
	private String TN_URL_01 ;
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data there is no pay_result to read, so no dialog appears and state stays
		// true.
		if (data == null) {
			return;
		}     
		String msg = "";
		 /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
		final String resultMessage;
		// Any other value leaves msg empty and state true, and the dialog below still appears with
		// no text.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			state = false;
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
			state = false;
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
			state = false;
		}
		resultMessage = msg;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
				// This compares against the success text set above, so changing that text also
				// requires changing this check.
				if(resultMessage.equals("支付成功！")){
					// Closes the current order detail screen and opens a new one for the same
					// order with flag 1; this relies on the static instance being set.
					OrderDetailShowActivity.instance.finish();
					Intent intent = new Intent(BaseActivity.this, OrderDetailShowActivity.class);
					intent.putExtra("flag", 1);
					intent.putExtra("order_no", order_no);
					CommonUtils.startActivity(BaseActivity.this, intent);
				}
			}
		});
		builder.create().show();
	}
	
	public static final String LOG_TAG = "PayDemo";
	
	// 支付插件返回值
	public static final int PLUGIN_NOT_INSTALLED = -1;

	/**
	 * Together with PLUGIN_NOT_INSTALLED, this return code from startPay makes the subclass offer
	 * to install the plugin.
	 */
	public static final int PLUGIN_NEED_UPGRADE = 2;

	public static final int PLUGIN_VALID = 0;

	public abstract void doStartUnionPayPlugin(Activity act, String tn,
			String mode);

	/**
	 * 启动支付
	 */
	int startpay(Activity act, String tn, int serverIdentifier) {
		return 0;
	}

	/**
	 * 银联支付环境模式
	 */
	private final String mMode = "00";
}
