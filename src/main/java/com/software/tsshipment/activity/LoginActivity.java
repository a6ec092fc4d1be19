/*
 * Login screen: the fields are prefilled from LocalConfig, and a submit click saves the typed name
 * and password back there, checks them, builds the request JSON in the shared obj field and starts
 * MyTask. MyTask reads obj on a background thread and posts it URL-encoded as param_key, with an
 * MD5 of the sorted parameters as secret_key, to the userLogin endpoint. Back on the UI thread it
 * hides the loading view, then either finishes on return code "00" or shows the server message.
 * Push work starts on create unless a binding is already recorded, and the register button opens
 * RegisterActivity instead.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.software.tsshipment.R;
import com.software.tsshipment.beans.UserItem;
import com.software.tsshipment.beans.json.JsonKeyArrayList;
import com.software.tsshipment.dao.LocalConfig;
import com.software.tsshipment.receiver.Utils;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.HttpTools;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MD5Util;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.utils.NetworkUtil;
import com.software.tsshipment.utils.ToastUtils;
import com.software.tsshipment.utils.URLConstant;
import com.software.tsshipment.utils.parser.JSONUtils;
import com.software.tsshipment.utils.parser.ListJsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//登陆界面
public class LoginActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "LoginActivity";

    /**
     * Loading overlay, shown in MyTask.onPreExecute and hidden in onPostExecute whatever the
     * outcome.
     */
    private View mLoading;

    private TextView text_loading,text_title;

    private Button btn_register,btn_submit;

    private EditText edit_name,edit_pwd;

    //JSON
    private JSONObject obj;

    /**
     * initView must run before init, because init attaches listeners to the views that initView
     * looks up and fills them with text; in the other order the fields would still be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //初始化控件
        initView();
        //初始化表单参数
        init();
        // Push work is started only when Utils.hasBind reports false, so later launches after a
        // binding skip it.
        if (!Utils.hasBind(getApplicationContext())) {
            PushManager.startWork(getApplicationContext(),
                    0,
                    Utils.getMetaValue(LoginActivity.this, "api_key"));
        }

    }

    private void initView() {
        mLoading = (View) findViewById(R.id.loading);
        text_loading = (TextView)findViewById(R.id.loading_text);
        text_loading.setText("正在登陆");

        text_title = (TextView)findViewById(R.id.titleText);
        text_title.setText(getResources().getString(R.string.login_title));

        btn_submit = (Button)findViewById(R.id.login_submit);
        btn_register = (Button)findViewById(R.id.login_concle);

        edit_name = (EditText)findViewById(R.id.login_name);
        edit_pwd = (EditText)findViewById(R.id.login_pwd);
    }

    private void init() {
        btn_submit.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        // Restores the last values stored by onClick, so the user sees them again even after a
        // failed login.
        edit_name.setText(LocalConfig.getUserName(this));
        edit_pwd.setText(LocalConfig.getUserPwd(this));
    }

    /**
     * Shows a toast and returns when no network is available; otherwise it only makes the loading
     * view visible and sends no request.
     */
    private void initialize(String name, String pwd) {
        if (!NetworkUtil.isNetworkAvaliable(this)) {
            ToastUtils.toast(this, "网络异常请检查网络连接");
            return;
        } else {

            mLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_submit) {
            //执行登陆操作
            String reg_id = edit_name.getText().toString().trim();
            // Both values are trimmed, so input of only spaces counts as empty in the checks
            // below.
            String reg_psw = edit_pwd.getText().toString().trim();
            // Saved before validation, so even empty or rejected values replace the stored ones.
            LocalConfig.setUserName(this, reg_id);
            LocalConfig.setUserPwd(this, reg_psw);
            if (MyTextUtils.isEmpty(reg_id)) {
                ToastUtils.toast(this, "用户名不能为空");
            } else if (MyTextUtils.isEmpty(reg_psw)) {
                ToastUtils.toast(this, "密码不能为空");
            } else {
                // A fresh object is built for every valid submit; MyTask reads this field later
                // rather than taking parameters, so whatever it holds when the task runs is what
                // gets sent.
                obj = new JSONObject();
                try {
                    obj.put("reg_id",reg_id);
                    obj.put("reg_psw",reg_psw);
                    obj.put("sa_code", GlobalVar.SA_CODE);
                    obj.put("sa_name",GlobalVar.SA_NAME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                new MyTask().execute();
            }
        } else if (v == btn_register) {
            //跳转到注册界面
            Intent intent = new Intent(this, RegisterActivity.class);
            CommonUtils.startActivity(this, intent);
        }
    }

    /**
     * Same push start as onCreate but without the hasBind check.
     */
    private void initWithApiKey() {
        PushManager.startWork(getApplicationContext(),
                0,
                Utils.getMetaValue(LoginActivity.this, "api_key"));
    }

    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean tag = false;
        // Back sets RESULT_OK and finishes, consuming the event; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            LogHelper.i(TAG,"-----------");
            setResult(RESULT_OK);
            finish();

            tag =  true;
        } else {
            tag=super.onKeyDown(keyCode, event);
        }

        return  tag;
    }

    /**
     * The String parameters and Integer progress are not used; the input comes from the outer obj
     * field.
     */
    class MyTask extends  AsyncTask<String,Integer,String> {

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
                // param_key is the whole JSON text, URL-encoded as UTF-8.
                param_key = URLEncoder.encode(obj.toString(), "UTF-8");
                // secret_key is the MD5 of paramSort applied to obj with the key list from
                // QueryLoginKey, so the signature covers the fields that list names.
                secret_key = MD5Util.MD5(JSONUtils.paramSort(obj, JsonKeyArrayList.QueryLoginKey()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String api = URLConstant.SOFTWARE_URL + "userLogin";
            Map<String, String> map = new HashMap<>();
            map.put("param_key", param_key);
            map.put("secret_key", secret_key);

            // Runs on the background thread; the raw response string is handed to onPostExecute on
            // the UI thread.
            String sResult = HttpTools.post(api, map);

            return sResult;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Hidden before the result is examined, so the overlay never stays up after a reply,
            // an empty response or a parse error.
            mLoading.setVisibility(View.GONE);
            // TextUtils.isEmpty is true for null as well as "", so a missing response takes the
            // failure branch.
            if (!TextUtils.isEmpty(s)) {

                LogHelper.i(TAG+"Register返回Json串",s);
                try {
                    JSONObject obj = new JSONObject(s);

                    UserItem item = ListJsonUtil.parseByJsonLogin(obj);
                    System.out.println("item.rtn_msg:"+item.rtn_msg);
                    // Code "00" closes this screen; any other code shows the server's rtn_msg and
                    // keeps the user here.
                    if (item.rtn_code.equals("00")) {
                        ToastUtils.toast(LoginActivity.this, "登陆成功！");
                        finish();
                    } else {
                        ToastUtils.toast(LoginActivity.this, item.rtn_msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON gives the same failure toast as an empty response.
                    e.printStackTrace();
                    ToastUtils.toast(LoginActivity.this, "请求数据失败");
                }
            } else {
                ToastUtils.toast(LoginActivity.this, "请求数据失败");
            }



        }
    }
}
