/*
 * Lets a logged-in user change their password. onClick checks the form and the global registration
 * id, fills the shared field obj with the request, and starts MyTask. MyTask shows the loading
 * view and URL-encodes obj as param_key. It signs obj with an MD5 of the parameters ordered by the
 * ModiPwdKey list as secret_key, and posts both to the modiPwd endpoint. On return code "00" the
 * new password is stored through LocalConfig and the screen closes; every other outcome ends in a
 * toast.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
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
import com.software.tsshipment.dao.LocalConfig;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "ChangePwdActivity";
	private View mLoading;
	private TextView text_title;
	public Button btn_PwdSubmit;
	public Button btn_pwdForget;
	public Button titleBack;
	public EditText edit_OldPwd;
	public EditText edit_NewPwd;
	public EditText edit_NewPwd2;
	/**
	 * Request body shared between onClick, which fills it on the UI thread, and
	 * MyTask.doInBackground, which encodes and signs it on a background thread; each submit
	 * replaces it with a new object.
	 */
	private JSONObject obj;
	private String old_psw;
	private String new_psw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		mLoading = findViewById(R.id.loading);
		initView();
		init();
	}

	// 初始化控件
	private void initView() {
		mLoading = findViewById(R.id.loading);
		text_title = (TextView) findViewById(R.id.titleText);
		edit_OldPwd = (EditText) findViewById(R.id.edit_old_psw);
		edit_NewPwd = (EditText) findViewById(R.id.edit_new_pwd);
		edit_NewPwd2 = (EditText) findViewById(R.id.edit_new_pwd2);
		btn_PwdSubmit = (Button) findViewById(R.id.btn_pwd_submit);
		btn_pwdForget = (Button) findViewById(R.id.btn_forget_concle);
		text_title.setText("修改密码");
	}
	
	// 初始化事件
	private void init() {
		btn_PwdSubmit.setOnClickListener(this);
		btn_pwdForget.setOnClickListener(this);
		// The title bar's back button is looked up, shown and wired here; clicking it only
		// finishes the activity.
		titleBack = (Button) findViewById(R.id.titleBack);
		titleBack.setOnClickListener(this);
		titleBack.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击提交按钮
		case R.id.btn_pwd_submit:
			// Both values are trimmed, so input of only spaces counts as empty and leading or
			// trailing spaces are never part of what is sent.
			old_psw = edit_OldPwd.getText().toString().trim();
			new_psw = edit_NewPwd.getText().toString().trim();
			// Checks run in a fixed order and stop at the first failure, so only one toast
			// appears: login, old password, new password, confirmation, then equality. Example:
			// new "abc" with confirmation "abd" passes every emptiness check and stops at the
			// mismatch toast.
			if (MyTextUtils.isEmpty(GlobalVar.REG_ID)) {
				ToastUtils.toast(ChangePwdActivity.this, "请先登录");
				return;
			} else if (MyTextUtils.isEmpty(old_psw)) {
				ToastUtils.toast(ChangePwdActivity.this, "请填写旧口令");
				return;
			} else if (MyTextUtils.isEmpty(new_psw)) {
				ToastUtils.toast(ChangePwdActivity.this, "请填写新口令");
				return;
			} else if (MyTextUtils.isEmpty(edit_NewPwd2.getText().toString()
					.trim())) {
				ToastUtils.toast(ChangePwdActivity.this, "请再次填写新口令");
				return;
			} else if (!(edit_NewPwd2.getText().toString().trim()
					.equals(new_psw))) {
				ToastUtils.toast(ChangePwdActivity.this, "两次新口令输入不相符");
				return;
			} else {
				// Without a network the request is never built, so obj keeps whatever an earlier
				// submit put in it.
				if (!NetworkUtil.isNetworkAvaliable(this)) {
					ToastUtils.toast(this, "网络异常请检查网络连接");
					return;
				} else {
					obj = new JSONObject();
					try {
						// These five keys form the body; MyTask builds the signature from obj
						// using the key list from JsonKeyArrayList.ModiPwdKey, and sa_code and
						// sa_name come from GlobalVar rather than the form.
						obj.put("reg_id", GlobalVar.REG_ID);
						obj.put("old_psw", old_psw);
						obj.put("new_psw", new_psw);
						obj.put("sa_code", GlobalVar.SA_CODE);
						obj.put("sa_name", GlobalVar.SA_NAME);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					new MyTask().execute();
				}
			}
			break;
		// 如果管理已忘记，就点击“忘记密码”
		case R.id.btn_forget_concle:
			// Opens the recovery screen without finishing this one, so backing out of it returns
			// here.
			Intent intent = new Intent(this, ForgetPwdActivity.class);
			CommonUtils.startActivity(this, intent);
			break;
		case R.id.titleBack:
			finish();
			break;
		}
	}

	/**
	 * Runs the change request off the UI thread; the input and progress type parameters go unused,
	 * and the result is the raw response body.
	 */
	class MyTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the background work starts; onPostExecute hides it again whatever the
			// outcome.
			mLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			String param_key = null;
			String secret_key = null;
			try {
				// param_key carries the whole JSON body URL-encoded as UTF-8, while secret_key is
				// the MD5 of the string JSONUtils.paramSort builds from obj in ModiPwdKey order.
				param_key = URLEncoder.encode(obj.toString(), "UTF-8");
				secret_key = MD5Util.MD5(JSONUtils.paramSort(obj,
						JsonKeyArrayList.ModiPwdKey()));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			// 修改密码请求接口
			String api = "http://203.0.113.10:8083/tangshan_service/2.0/modiPwd";
			LogHelper.i(TAG,"secret_key" + secret_key);

			Map<String, String> map = new HashMap<String, String>();
			map.put("param_key", param_key);
			map.put("secret_key", secret_key);

			// Blocking post on the background thread; an empty or null result is treated in
			// onPostExecute as a failed request.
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
					JSONObject obj = new JSONObject(result);
					// getString throws if either key is missing, which leads to the same "request
					// failed" toast as an unparsable body.
					String rtn_code = obj.getString("rtn_code");
					String rtn_msg = obj.getString("rtn_msg");
					// "00" is the only success code; for any other code the server's rtn_msg is
					// shown unchanged and the screen stays open.
					if (rtn_code.equals("00")) {
						ToastUtils.toast(ChangePwdActivity.this, rtn_msg);
						// Re-reads the edit field at completion instead of using new_psw, then
						// stores that text through LocalConfig before closing.
						String newPsw = edit_NewPwd.getText().toString().trim();
						LocalConfig.setUserPwd(ChangePwdActivity.this, newPsw);
						finish();
					} else {
						ToastUtils.toast(ChangePwdActivity.this, rtn_msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(ChangePwdActivity.this, "请求数据失败");
				}

			} else {
				ToastUtils.toast(ChangePwdActivity.this, "请求数据失败");
			}
		}
	}
}
