/*
 * Shows the signed-in user's profile in a form that is filled from GlobalVar and then refreshed
 * from the server each time the screen starts. Tapping the save icon unlocks the fields. Submit
 * validates them, packs them with the service-area values into the JSON held in obj, and MyTask
 * posts it. Query replies arrive through myHanlder, which parses them into GlobalVar and reruns
 * Assignment, so GlobalVar is the state shared by the query, the form and the reset button. A
 * successful update starts another query and closes the screen.
 */
package com.software.tsshipment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.beans.json.JsonKeyArrayList;
import com.software.tsshipment.beans.task.CommonAsyncTaskResult;
import com.software.tsshipment.service.TaskClient;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.HttpTools;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MD5Util;
import com.software.tsshipment.utils.MessageWhat.QueryUserInfor_Msg;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.utils.NetworkUtil;
import com.software.tsshipment.utils.ToastUtils;
import com.software.tsshipment.utils.URLConstant;
import com.software.tsshipment.utils.parser.JSONUtils;
import com.software.tsshipment.utils.parser.ListJsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInforActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private Button btn_back;
	private ImageButton btn_save;
	private Button btn_submit, btn_rest;
	private EditText edit_infor_name, edit_infor_phoneNum, edit_infor_zjh,
			edit_infor_tname, edit_infor_email;
	private Spinner spin_infor_zjlx;

	private ArrayAdapter<String> spin_adapter;
	/**
	 * Two-character code sent as cert_type. Only onItemSelected sets it, from the spinner
	 * position, and it becomes empty when the adapter has no items.
	 */
	private String certType;
	/**
	 * Request body built in onClick and read by MyTask on a background thread, so it must be
	 * assigned before the task is executed.
	 */
	private JSONObject obj;

	private TextView text_title, text_loading;;
	private View mLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personinfor);
		c = Calendar.getInstance();
		initView();
		init();

	}

	/**
	 * Runs on every return to the screen. The form first shows the cached GlobalVar values, and
	 * then, if the network is up, the fetched values overwrite them, so unsaved edits are
	 * replaced.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Assignment();
		// 从network获取个人信息
		initialize();
	}

	// 初始化，view组件
	private void initView() {
		mLoading = this.findViewById(R.id.loading);
		text_loading = (TextView) findViewById(R.id.loading_text);
		// The same loading overlay covers both the profile query and the submit, so this label
		// also shows while the profile is being fetched.
		text_loading.setText("正在提交数据");
		
		text_title = (TextView) findViewById(R.id.titleText);
		text_title.setText(getResources().getString(R.string.infor_title));
		btn_back = (Button) findViewById(R.id.titleBack);
		btn_save = (ImageButton) findViewById(R.id.titleSave);
		btn_back.setVisibility(View.VISIBLE);
		btn_save.setVisibility(View.VISIBLE);

		edit_infor_name = (EditText) findViewById(R.id.edit_infor_name);
		edit_infor_phoneNum = (EditText) findViewById(R.id.edit_infor_phoneNum);
		spin_infor_zjlx = (Spinner) findViewById(R.id.spin_infor_zjlx);
		edit_infor_zjh = (EditText) findViewById(R.id.edit_infor_zjh);
		edit_infor_tname = (EditText) findViewById(R.id.edit_infor_tname);
		edit_infor_email = (EditText) findViewById(R.id.edit_infor_email);
		spin_adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_dropdown_item,
				getResources().getStringArray(R.array.register_cert_type));
		spin_infor_zjlx.setAdapter(spin_adapter);

		btn_submit = (Button) findViewById(R.id.btn_infor_submit);
		btn_rest = (Button) findViewById(R.id.btn_infor_rest);

	}

	// 初始化监听事件
	private void init() {
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_rest.setOnClickListener(this);
		spin_infor_zjlx.setOnItemSelectedListener(this);
	}

	// 绑定数据 读取信息
	private void Assignment() {
		// setSelection with CERT_TYPE_INT indexes the register_cert_type array, and the selection
		// event that follows is what fills certType.
		edit_infor_name.setText(GlobalVar.REG_ID);
		edit_infor_phoneNum.setText(GlobalVar.MOBILE);
		spin_infor_zjlx.setSelection(GlobalVar.CERT_TYPE_INT);
		edit_infor_zjh.setText(GlobalVar.CERT_ON);
		edit_infor_tname.setText(GlobalVar.TNAME);
		edit_infor_email.setText(GlobalVar.EMAIL);
	}

	@Override
	public void onClick(View v) {

		if (v == btn_back) {
			finish();
		} else if (v == btn_save) {
					// The buttons and fields become editable only here, and nothing in this class
					// locks them again.
					btn_submit.setVisibility(View.VISIBLE);
					btn_rest.setVisibility(View.VISIBLE);
					edit_infor_name.setEnabled(true);
					edit_infor_phoneNum.setEnabled(true);
					spin_infor_zjlx.setEnabled(true);
					edit_infor_zjh.setEnabled(true);
					edit_infor_tname.setEnabled(true);
					edit_infor_email.setEnabled(true);

		} else if (v == btn_submit) {
			final String reg_id = edit_infor_name.getText().toString().trim();
			final String mobile = edit_infor_phoneNum.getText().toString()
					.trim();
			final String cert_type = certType.toString().trim();
			final String cert_no = edit_infor_zjh.getText().toString().trim();
			final String tname = edit_infor_tname.getText().toString().trim();
			final String email = edit_infor_email.getText().toString().trim();
			// Checks run in field order and stop at the first empty value, so each tap shows a
			// single toast.
			if (MyTextUtils.isEmpty(reg_id)) {
				ToastUtils.toast(this, "请填写用户名");
			} else if (MyTextUtils.isEmpty(mobile)) {
				ToastUtils.toast(this, "请填写电话号码");
			} else if (MyTextUtils.isEmpty(cert_type)) {
				ToastUtils.toast(this, "请选择证件类型");
			} else if (MyTextUtils.isEmpty(cert_no)) {
				ToastUtils.toast(this, "请填写证件号");
			} else if (MyTextUtils.isEmpty(tname)) {
				ToastUtils.toast(this, "请填真实姓名");
			} else if (MyTextUtils.isEmpty(email)) {
				ToastUtils.toast(this, "请填写邮箱地址");
			} else if (!NetworkUtil.isNetworkAvaliable(this)) {

				ToastUtils.toast(this, "网络异常请检查网络连接");
			} else {
				// A fresh object is built on every submit, so keys from an earlier attempt never
				// carry over. A JSONException is only printed, and the task still runs.
				obj = new JSONObject();
				try {
					obj.put("reg_id", reg_id);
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
				new MyTask().execute();

			}

		} else if (v == btn_rest) {

			// Restores the values last stored in GlobalVar, which come from the latest successful
			// query, not from what the user typed.
			edit_infor_name.setText(GlobalVar.REG_ID);
			edit_infor_phoneNum.setText(GlobalVar.MOBILE);
			spin_infor_zjlx.setSelection(GlobalVar.CERT_TYPE_INT);
			edit_infor_zjh.setText(GlobalVar.CERT_ON);
			edit_infor_tname.setText(GlobalVar.TNAME);
			edit_infor_email.setText(GlobalVar.EMAIL);
		}

	}

	// Spinner ，证件类型选择区分选项
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent == spin_infor_zjlx) {

			if (spin_adapter.getCount() > 0) {
				// Positions map to fixed codes: 0–4 give "01"–"05" and 5 gives "99". For example,
				// choosing the third entry (position 2) sends "03". A position above 5 leaves
				// certType unchanged.
				switch (position) {
				case 0: {
					certType = "01";
					break;
				}
				case 1: {
					certType = "02";
					break;
				}
				case 2: {
					certType = "03";
					break;
				}
				case 3: {
					certType = "04";
					break;
				}
				case 4: {
					certType = "05";
					break;
				}
				case 5: {
					certType = "99";
					break;
				}
				}

			} else {
				certType = "";
			}

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private Handler myHanlder = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			// The failure result is not shown to the user; the overlay is hidden and the fields
			// keep their current values.
			case QueryUserInfor_Msg.GET_USERINFOR_FAIL: {
				CommonAsyncTaskResult obj = (CommonAsyncTaskResult) msg.obj;
				mLoading.setVisibility(View.GONE);
				break;
			}
			case QueryUserInfor_Msg.GET_USERINFOR_SUCCESS: {
				mLoading.setVisibility(View.GONE);

				CommonAsyncTaskResult ret = (CommonAsyncTaskResult) msg.obj;
				// With no body the overlay is already hidden, and the fields keep their GlobalVar
				// values.
				if (ret.jsonObject == null) {
					LogHelper.i(TAG, "handleMessage,login success.jsonobject isnull");
					return;
				}
				// Parsing must come first so that Assignment reads the new GlobalVar values.
				ListJsonUtil.parseByJsonLogin(ret.jsonObject);
				Assignment();
				LogHelper.i(TAG, "handleMessage, success: " + ret.jsonObject);
				
				break;
			}
		}
	}
	};

	private static final String TAG = "PersonInforActivity";
	private Calendar c;

	class MyTask extends AsyncTask<String, Void, String> {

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
				LogHelper.i(TAG,"JsonStr"+obj);
				// param_key carries the whole JSON, URL-encoded. secret_key is the MD5 of the
				// string that JSONUtils.paramSort builds from obj using the UserUpdateKey list. If
				// encoding throws, both can stay null and are still posted.
				param_key = URLEncoder.encode(obj.toString(), "UTF-8");
				secret_key = MD5Util.MD5(JSONUtils.paramSort(obj,
						JsonKeyArrayList.UserUpdateKey()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String api = URLConstant.SOFTWARE_URL
					+ "userUpdate";
			
			LogHelper.i(TAG, "param_key"+JSONUtils.paramSort(obj,JsonKeyArrayList.QueryRegisterKey()));
			LogHelper.i(TAG, "secret_key"+secret_key);
			LogHelper.i(TAG, "registerapi" + api);
			Map<String, String> map = new HashMap<String, String>();
			map.put("param_key", param_key);
			map.put("secret_key", secret_key);

			// Runs off the main thread, and the response string is handed to onPostExecute.
			String sResult = HttpTools.post(api, map);

			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			// A null or empty response is treated as a failed request.
			if (!TextUtils.isEmpty(result)) {
				LogHelper.i(TAG+"Register返回Json串", result);
				try {
					JSONObject obj = new JSONObject(result);
					String rtn_code = obj.getString("rtn_code");
					String rtn_msg = obj.getString("rtn_msg");
					// "00" is the only success code; any other code shows the server's rtn_msg. A
					// missing rtn_code or rtn_msg throws JSONException, which leads to the generic
					// failure toast.
					if (rtn_code.equals("00")) {
						ToastUtils.toast(PersonInforActivity.this, "修改信息成功!");
						 // Starts a fresh profile query before the screen closes, and its reply is
						 // still delivered through myHanlder into GlobalVar.
						 initialize();
							finish();
					} else {
						ToastUtils.toast(PersonInforActivity.this, rtn_msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(PersonInforActivity.this, "请求数据失败");
				}

			} else {
				ToastUtils.toast(PersonInforActivity.this, "请求数据失败");
			}
		}

	}
	private void initialize() {
		// Without a network nothing is queried and no message is shown, so the cached values stay
		// in the form.
		if (NetworkUtil.isNetworkAvaliable(this)) {

			mLoading.setVisibility(View.VISIBLE);
			// 获取账号信息
			TaskClient.queryUserInfo(this, myHanlder);
		}


	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
