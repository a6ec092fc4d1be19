/*
 * Recovers a forgotten password from a user name and the mobile number on file. onClick checks
 * both fields and the network, builds the request into the field obj, and starts MyTask. MyTask
 * posts obj to the findPwd endpoint as a URL-encoded param_key, plus an MD5 secret_key over the
 * parameters ordered by the FindPwdKey list. On return code "00" the password from the response's
 * data array is shown in a dialog whose confirm button opens LoginActivity and closes this screen.
 * Other codes and failures end in a toast.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.beans.json.JsonKeyArrayList;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.HttpTools;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MD5Util;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.utils.NetworkUtil;
import com.software.tsshipment.utils.ToastUtils;
import com.software.tsshipment.utils.parser.JSONUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "ForgetPwdActivity";
	private View mLoading;
	private TextView text_title;
	public Button btn_PwdSubmit;
	public Button btn_pwdForget;
	public Button titleBack;
	public EditText edit_user_name;
	public EditText edit_phoneNumber;

	/**
	 * Filled by onClick on the UI thread and read by MyTask on its background thread; every submit
	 * replaces it with a new object.
	 */
	private JSONObject obj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		mLoading = findViewById(R.id.loading);
		initView();
		init();
	}

	// 初始化控件
	private void initView() {
		mLoading = findViewById(R.id.loading);
		text_title = (TextView) findViewById(R.id.titleText);
		edit_user_name = (EditText) findViewById(R.id.edit_user_name);
		edit_phoneNumber = (EditText) findViewById(R.id.edit_phoneNumber);
		btn_PwdSubmit = (Button) findViewById(R.id.btn_pwd_submit);
		btn_pwdForget = (Button) findViewById(R.id.btn_forget_concle);
		text_title.setText("找回密码");
	}

	// 初始化事件
	private void init() {
		btn_PwdSubmit.setOnClickListener(this);
		btn_pwdForget.setOnClickListener(this);
		// The title bar's back button is shown and wired here, and like the cancel button it only
		// finishes the activity.
		titleBack = (Button) findViewById(R.id.titleBack);
		titleBack.setOnClickListener(this);
		titleBack.setVisibility(View.VISIBLE);
	}

   @Override
    public void onClick(View v) {
	   switch (v.getId()) {
	   case R.id.btn_pwd_submit:
		   // The user name field supplies the reg_id sent to the server; both fields are trimmed,
		   // so spaces alone count as empty.
		   String reg_id = edit_user_name.getText().toString().trim();
		   String mobile = edit_phoneNumber.getText().toString().trim();
		   // Only the first empty field is reported, and the mobile number's format is not checked
		   // here.
		   if (MyTextUtils.isEmpty(reg_id)) {
			   ToastUtils.toast(ForgetPwdActivity.this, "请填写用户名");
			   return;
		   }else if(MyTextUtils.isEmpty(mobile)){
			   ToastUtils.toast(ForgetPwdActivity.this, "请填写预留手机号");
			   return;
		   }else{
			   if (!NetworkUtil.isNetworkAvaliable(this)) {
				   ToastUtils.toast(this, "网络异常请检查网络连接");
				   return;
			   }else{
				   obj = new JSONObject();
				   try {
					   obj.put("reg_id", reg_id);
					   obj.put("mobile", mobile);
					   // These four keys are what MyTask signs with the FindPwdKey list; sa_code
					   // and sa_name come from GlobalVar rather than the form.
					   obj.put("sa_code", GlobalVar.SA_CODE);
					   obj.put("sa_name", GlobalVar.SA_NAME);
				   } catch (JSONException e) {
					   e.printStackTrace();
				   }
				   new MyTask().execute();
			   }
		   }
		   break;

	   // Both the title back button and the cancel button close the screen without sending
	   // anything.
	   case R.id.titleBack:
	   case R.id.btn_forget_concle:
		   finish();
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
			String param_key = null;
			String secret_key = null;
			try {
				LogHelper.i(TAG,"JsonStr" + obj);
				// Encoded and signed the same way as the password change request, with FindPwdKey
				// choosing the key order; an encoding failure leaves both values null.
				param_key = URLEncoder.encode(obj.toString(), "UTF-8");
				secret_key = MD5Util.MD5(JSONUtils.paramSort(obj,JsonKeyArrayList.FindPwdKey()));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			// 找回密码请求接口
			String api = "http://203.0.113.10:8083/tangshan_service/2.0/findPwd";
			LogHelper.i(TAG,"param_key"+ JSONUtils.paramSort(obj, JsonKeyArrayList.FindPwdKey()));
			LogHelper.i(TAG,"secret_key" + secret_key);
			LogHelper.i(TAG,"registerapi" + api);

			Map<String, String> map = new HashMap<String, String>();
			map.put("param_key", param_key);
			map.put("secret_key", secret_key);

			String sResult = HttpTools.post(api, map);
			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(result)) {
				// pwd stays null when the response has no data array or an empty one, and string
				// concatenation then puts the text "null" in the dialog.
				String pwd = null;
				try {
					JSONObject obj = new JSONObject(result);
					String rtn_code = obj.getString("rtn_code");
					String rtn_msg = obj.getString("rtn_msg");
					JSONArray dataArray = null;
					if (obj.has("data")) {
						dataArray = obj.getJSONArray("data");
					}
					if(dataArray!= null){
						// Each element overwrites pwd, so only the last object in data counts, and
						// an element without "pwd" sets it to "". Example: data
						// [{"pwd":"a"},{"x":1}] leaves pwd as "".
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject objdata = dataArray.getJSONObject(i);
							if (objdata.has("pwd")) {
								pwd = objdata.getString("pwd");
							} else {
								pwd = "";
							}
						}
					}
					// The dialog and the toast appear together; only the dialog's confirm button
					// moves on to the login screen, while its cancel button dismisses it and stays
					// here.
					if (rtn_code.equals("00")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(ForgetPwdActivity.this);
						builder.setTitle("请牢记！").setIcon(android.R.drawable.ic_dialog_info).setMessage("您的密码是：" + pwd).setNegativeButton("取消", null);
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// LoginActivity is started before this screen finishes, so the
								// user lands on the login form.
								Intent intent = new Intent(ForgetPwdActivity.this,LoginActivity.class);
								CommonUtils.startActivity(ForgetPwdActivity.this, intent);
								finish();
							}
						});
						builder.show();
						ToastUtils.toast(ForgetPwdActivity.this, rtn_msg);
					} else {
						ToastUtils.toast(ForgetPwdActivity.this, rtn_msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(ForgetPwdActivity.this, "请求数据失败");
				}

			} else {
				ToastUtils.toast(ForgetPwdActivity.this, "请求数据失败");
			}
		}
	}
}
