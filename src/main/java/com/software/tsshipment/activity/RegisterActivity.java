/*
 * Runs a two-step account sign-up from a form. onClick checks the fields in a fixed order and
 * shows the first failure as a toast; if all pass and the network is up, it fills the shared field
 * obj and starts MyTask. MyTask posts obj to userRegister with a URL-encoded JSON body and an MD5
 * signature. On a "00" reply, MyTask builds obj2 from the current form values and chains
 * MyComcomtactTask, which posts it to saveCperson and closes the screen on its own "00". certType
 * is set only by the spinner callback, and both tasks share mLoading as a busy indicator.
 */
package com.software.tsshipment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.beans.json.JsonKeyArrayList;
import com.software.tsshipment.utils.ClassPathResource;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.HttpTools;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MD5Util;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.utils.NetworkUtil;
import com.software.tsshipment.utils.ToastUtils;
import com.software.tsshipment.utils.URLConstant;
import com.software.tsshipment.utils.parser.JSONUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	private static final String TAG = "RegisterActivity";

	private Button btn_back;
	private Calendar c;
	private TextView text_loading;
	private TextView text_title;
	private EditText edit_register_name;
	private EditText edit_register_userpwd;
	private EditText edit_register_userpwd1;
	private EditText edit_register_phoneNum;
	private EditText edit_register_zjh;
	private EditText edit_register_tname;
	private EditText edit_register_email;
	
	private Spinner spin_register_zjlx;
	private ArrayAdapter<String> spin_adapter;
	private Button btn_submit;
	private Button btn_rest;
	/**
	 * Code string for the selected document type. It is written only by onItemSelected and stays
	 * null until the spinner reports a selection; submit reads it without checking it.
	 */
	private String certType;
	/**
	 * Request body for userRegister. It is rebuilt on every valid submit before MyTask starts,
	 * then read on MyTask's background thread.
	 */
	private JSONObject obj;
	/**
	 * Request body for saveCperson. It is built only after userRegister answers "00", and
	 * MyComcomtactTask reads it.
	 */
	private JSONObject obj2;
	/**
	 * Busy overlay. Each task's onPreExecute shows it and onPostExecute hides it, so between the
	 * two chained tasks it briefly goes away and comes back.
	 */
	private View mLoading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		c = Calendar.getInstance();
		initView();
		init();
	}

	private void initView() {
		mLoading = findViewById(R.id.loading);
		text_loading = (TextView) findViewById(R.id.loading_text);
		text_loading.setText("正在提交数据");
		// 标题栏
		text_title = (TextView) findViewById(R.id.titleText);
		text_title.setText(getResources().getString(R.string.register_title));
		btn_back = (Button) findViewById(R.id.titleBack);
		btn_back.setVisibility(View.VISIBLE);
		//提交信息初始化
		edit_register_name=(EditText) findViewById(R.id.edit_register_name);
		edit_register_userpwd=(EditText) findViewById(R.id.edit_register_userpwd);
		edit_register_userpwd1=(EditText) findViewById(R.id.edit_register_userpwd1);
		edit_register_phoneNum=(EditText) findViewById(R.id.edit_register_phoneNum);
		edit_register_zjh=(EditText) findViewById(R.id.edit_register_zjh);
		edit_register_tname=(EditText) findViewById(R.id.edit_register_tname);
		edit_register_email=(EditText) findViewById(R.id.edit_register_email);
		spin_register_zjlx=(Spinner) findViewById(R.id.spin_register_zjlx);
		// The entries come from a resource array, and their order must match the position switch
		// in onItemSelected, or the wrong code is sent.
		spin_adapter = new ArrayAdapter<String>(this,R.layout.spinner_dropdown_item,getResources().getStringArray(R.array.register_cert_type));
		spin_register_zjlx.setAdapter(spin_adapter);
		btn_submit=(Button) findViewById(R.id.register_submit);
		btn_rest=(Button) findViewById(R.id.login_rest);
	}

	private void init() {
		btn_back.setOnClickListener(this);
		spin_register_zjlx.setOnItemSelectedListener(this);
		btn_submit.setOnClickListener(this);
		btn_rest.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
		}else if(v==btn_submit){
			// Each value is trimmed before the checks and before sending, so surrounding spaces
			// never reach the server.
			String reg_id=edit_register_name.getText().toString().trim();
			String reg_psw1=edit_register_userpwd1.getText().toString().trim();
			String reg_psw=edit_register_userpwd.getText().toString().trim();
			String mobile=edit_register_phoneNum.getText().toString().trim();
			// The document type is not validated; whatever the spinner last stored goes into the
			// request.
			String cert_type=certType;
			String cert_no=edit_register_zjh.getText().toString().trim();
			String tname=edit_register_tname.getText().toString().trim();
			String email=edit_register_email.getText().toString().trim();
			// The checks stop at the first failure, so only one toast appears. With an empty name
			// and a bad email, only the name message shows.
			if (MyTextUtils.isEmpty(reg_id)) {
				ToastUtils.toast(this, "用户名不能为空");
			}else if(MyTextUtils.isEmpty(reg_psw)){
				ToastUtils.toast(this, "密码不能为空");
			}else if(MyTextUtils.isEmpty(reg_psw1)){
				ToastUtils.toast(this, "请重复输入密码");
			}else if(!reg_psw.equals(reg_psw1)){
				ToastUtils.toast(this, "两次输入的密码不一致");
			}else if(MyTextUtils.isEmpty(mobile)){
				ToastUtils.toast(this, "电话号码不能为空");
			}else if(!ClassPathResource.isMobileNO(mobile)){
				ToastUtils.toast(this, "请填写正确电话号码");
			}else if(MyTextUtils.isEmpty(cert_no)){
				ToastUtils.toast(this, "证件号不能为空");
			}else if(MyTextUtils.isEmpty(tname)){
				ToastUtils.toast(this, "真实姓名不能为空");
			}else if(MyTextUtils.isEmpty(email)){
				ToastUtils.toast(this, "邮箱地址不能为空");
			}else if(!ClassPathResource.isEmail(email)){
				ToastUtils.toast(this, "请填写正确邮箱");
			}else{
				// Connectivity is checked only after every field check passes.
				if(!NetworkUtil.isNetworkAvaliable(this)){
					ToastUtils.toast(this, "网络异常请检查网络连接");
				}else{
					obj=new JSONObject();
					try {
						obj.put("reg_id", reg_id);
						obj.put("reg_psw", reg_psw);
						obj.put("mobile", mobile);
						obj.put("cert_type", cert_type);
						obj.put("cert_no", cert_no);
						obj.put("tname", tname);
						obj.put("email", email);
						obj.put("sa_code", GlobalVar.SA_CODE);
						obj.put("sa_name", GlobalVar.SA_NAME);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A new AsyncTask is needed per submit because an AsyncTask instance runs only
					// once. The task reads obj from the field, not from a parameter.
					new MyTask().execute();
				}
			}
		}else if(v==btn_rest){
			// Reset clears the text fields only. The spinner and certType keep their current
			// values.
			edit_register_name.setText("");
			edit_register_userpwd.setText("");
			edit_register_userpwd1.setText("");
			edit_register_phoneNum.setText("");
			edit_register_zjh.setText("");
			edit_register_tname.setText("");
			edit_register_email.setText("");
		}
	}

	@SuppressLint("NewApi")
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/*
	 * 证件类型
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		// Positions 0 to 4 map to "01" to "05" and position 5 maps to "99"; a higher position
		// leaves certType unchanged. With an empty adapter, certType becomes "".
		if(parent==spin_register_zjlx){
			if(spin_adapter.getCount()>0){
				switch (position) {
				case 0:
					certType="01";
					break;
				case 1:
					certType="02";
					break;
				case 2:
					certType="03";
					break;
				case 3:
					certType="04";
					break;
				case 4:
					certType="05";
					break;
				case 5:
					certType="99";
					break;
				default:
					break;
				}
			}else{
				certType="";
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	/**
	 * Second step, started only from MyTask after a successful registration. It sends obj2, signed
	 * over the UpdateCpersonKey list.
	 */
	class MyComcomtactTask extends AsyncTask<String, Integer, String>{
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
				LogHelper.i(TAG,"JsonStr"+obj2);
				// param_key is the whole JSON text, URL-encoded as UTF-8. secret_key is the MD5 of
				// paramSort's output for the listed keys, so the server can recompute it from the
				// same fields.
				param_key=URLEncoder.encode(obj2.toString(), "UTF-8");
				secret_key=MD5Util.MD5(JSONUtils.paramSort(obj2,JsonKeyArrayList.UpdateCpersonKey()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String api=URLConstant.SOFTWARE_URL + "saveCperson";
			LogHelper.i(TAG, "param_key"+JSONUtils.paramSort(obj2,JsonKeyArrayList.UpdateCpersonKey()));
			LogHelper.i(TAG, "secret_key"+secret_key);
			LogHelper.i(TAG, "registerapi"+api);
			Map<String,String> map=new HashMap<String,String>();
			map.put("param_key", param_key);
			map.put("secret_key", secret_key);
			// The response body string goes to onPostExecute, which treats an empty result as a
			// failed request.
			String sResult=HttpTools.post(api, map);
			return sResult;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			// A reply missing rtn_code or rtn_msg throws JSONException and shows the generic
			// failure toast.
			if(!TextUtils.isEmpty(result)){
				LogHelper.i(TAG+"Register返回Json串", result);
				try {
					JSONObject obj=new JSONObject(result);
					String rtn_code=obj.getString("rtn_code");
					String rtn_msg=obj.getString("rtn_msg");
					// Only the exact code "00" counts as success, and the activity then closes.
					if (rtn_code.equals("00")) {
						ToastUtils.toast(RegisterActivity.this, "注册成功!");
						finish();
					}else{
						ToastUtils.toast(RegisterActivity.this, rtn_msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(RegisterActivity.this, "请求数据失败");
				}
				
			}else{
				ToastUtils.toast(RegisterActivity.this, "请求数据失败");
			}
		}
	}
	
	/**
	 * First step, which creates the account from obj. Its signature uses the QueryRegisterKey
	 * list, so the server must check it against that key set.
	 */
	class MyTask extends AsyncTask<String, Integer, String>{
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
				param_key=URLEncoder.encode(obj.toString(), "UTF-8");
				secret_key=MD5Util.MD5(JSONUtils.paramSort(obj,JsonKeyArrayList.QueryRegisterKey()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String api=URLConstant.SOFTWARE_URL + "userRegister";
			LogHelper.i(TAG, "secret_key"+secret_key);
			Map<String,String> map=new HashMap<String,String>();
			map.put("param_key", param_key);
			map.put("secret_key", secret_key);
			String sResult=HttpTools.post(api, map);
			return sResult;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(result)){
				LogHelper.i(TAG+"Register返回Json串", result);
				try {
					// This local obj shadows the field; the field keeps the registration request.
					JSONObject obj=new JSONObject(result);
					String rtn_code=obj.getString("rtn_code");
					String rtn_msg=obj.getString("rtn_msg");
					System.out.println("rtn_msg:"+"正在生成乘车人");
					// On success, the values are read again from the widgets, not taken from obj.
					// The password is not put into obj2.
					if (rtn_code.equals("00")) {
						ToastUtils.toast(RegisterActivity.this, rtn_msg);
						String reg_id=edit_register_name.getText().toString().trim();
						String mobile=edit_register_phoneNum.getText().toString().trim();
						String cert_type=certType;
						String cert_no=edit_register_zjh.getText().toString().trim();
						String tname=edit_register_tname.getText().toString().trim();
						String email=edit_register_email.getText().toString().trim();
						//生成乘车人
						obj2=new JSONObject();
						try {
							obj2.put("reg_id",reg_id);
							obj2.put("tname",tname);
							obj2.put("cert_type",cert_type);
							obj2.put("cert_no",cert_no);
							obj2.put("mobile",mobile);
							obj2.put("email",email);
							obj2.put("sa_code", GlobalVar.SA_CODE);
							obj2.put("sa_name", GlobalVar.SA_NAME);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Chains the second request, and its onPreExecute shows mLoading again.
						new MyComcomtactTask().execute();
					}else{
						// On any other code the server's message is shown, and no second request
						// is made.
						ToastUtils.toast(RegisterActivity.this, rtn_msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(RegisterActivity.this, "请求数据失败");
				}
				
			}else{
				ToastUtils.toast(RegisterActivity.this, "请求数据失败");
			}
		}
	}
}
