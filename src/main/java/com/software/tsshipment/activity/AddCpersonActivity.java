/*
 * Screen for adding a contact person or editing an existing one, with the mode chosen by the
 * "index" intent extra. When index is -1 the form starts empty; any other value starts a query
 * through TaskClient, and its result arrives on myHanlder, is parsed into item, and the entry at
 * that position fills the form. Submit checks the fields in order, then builds the shared obj
 * field, which MyTask encodes, signs and posts to the save or update endpoint. The spinner
 * listener keeps certType in step with the code that gets sent.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.beans.CpersonItem;
import com.software.tsshipment.beans.CpersonItemBean;
import com.software.tsshipment.beans.json.JsonKeyArrayList;
import com.software.tsshipment.beans.task.CommonAsyncTaskResult;
import com.software.tsshipment.service.TaskClient;
import com.software.tsshipment.utils.ClassPathResource;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.HttpTools;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MD5Util;
import com.software.tsshipment.utils.MessageWhat.QueryCperson_Msg;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.utils.NetworkUtil;
import com.software.tsshipment.utils.ToastUtils;
import com.software.tsshipment.utils.parser.JSONUtils;
import com.software.tsshipment.utils.parser.ListJsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCpersonActivity extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener{

	
	private static final String TAG="AddCpersonActivity";
	private Button btn_back;
	private TextView text_title;
	private EditText edit_cperson_tname;
	private Spinner spin_cperson_zjlx;
	private ArrayAdapter<String> spin_adapter;
	private EditText edit_cperson_zjh;
	private EditText edit_cperson_phoneNum;
	private EditText edit_cperson_email;
	private Button btn_submit;
	private Button btn_rest;
	private CpersonItem item;
	private JSONObject obj;
	private View mLoading;
	private View mNoDataLayout;
	private TextView text_loading;
	/**
	 * Two-digit certificate code set by onItemSelected from the spinner position and read when the
	 * form is submitted.
	 */
	private String certType;
	/**
	 * Position of the entry to edit in the queried list, or -1 for add mode.
	 */
	private int index;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addcperson);
		// A missing extra gives 0, so the screen then opens in edit mode for the first entry.
		index=this.getIntent().getIntExtra("index", 0);
		initView();
		// initView must run first, because init attaches listeners to the views it looks up.
		init();
	}

	private void initView() {
		mLoading = findViewById(R.id.loading);
		mNoDataLayout = findViewById(R.id.ivNoTask);
		text_loading = (TextView) findViewById(R.id.loading_text);
		text_loading.setText("正在提交数据");
		text_title=(TextView)findViewById(R.id.titleText);
		btn_back=(Button)findViewById(R.id.titleBack);
		btn_back.setVisibility(View.VISIBLE);
		edit_cperson_tname=(EditText)findViewById(R.id.edit_cperson_tname);
		spin_cperson_zjlx=(Spinner)findViewById(R.id.spin_cperson_zjlx);
		edit_cperson_zjh=(EditText)findViewById(R.id.edit_cperson_zjh);
		edit_cperson_phoneNum=(EditText)findViewById(R.id.edit_cperson_phoneNum);
		edit_cperson_email=(EditText)findViewById(R.id.edit_cperson_email);
		spin_adapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, this.getResources().getStringArray(R.array.register_cert_type));
		spin_cperson_zjlx.setAdapter(spin_adapter);
		btn_submit = (Button) findViewById(R.id.btn_cperson_submit);
		btn_rest = (Button) findViewById(R.id.btn_cperson_rest);
		btn_submit.setVisibility(View.VISIBLE);
		btn_rest.setVisibility(View.VISIBLE);
	}

	private void init() {
		btn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_rest.setOnClickListener(this);
		spin_cperson_zjlx.setOnItemSelectedListener(this);
		if(index ==-1)
		{ 
		text_title.setText(this.getResources().getString(R.string.addcperson_title));
		}
		else
		{
		text_title.setText(this.getResources().getString(R.string.cperson_title));
		initialize();//数据刷新
		}		
	}

	/**
	 * Reverses the mapping in onItemSelected to get a spinner position: "99" gives 5, and any
	 * other code gives its number minus one, so "03" gives 2. This assumes cert_type is numeric.
	 */
	private void setData(CpersonItemBean bean){
		int certTypeindex;
		if (bean.cert_type.equals("99")) {
			certTypeindex=5;
		}
		else {
			certTypeindex=(Integer.parseInt(bean.cert_type)-1);
		}
		edit_cperson_tname.setText(bean.tname);
        spin_cperson_zjlx.setSelection(certTypeindex);
        LogHelper.i(TAG, "证件类型"+Integer.parseInt(bean.cert_type));
        edit_cperson_zjh.setText(bean.cert_no);
        edit_cperson_phoneNum.setText(bean.mobile);
        edit_cperson_email.setText(bean.email);
	}
	
	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
		} else if (v == btn_submit) {
           String tname= edit_cperson_tname.getText().toString().trim();
           String mobile= edit_cperson_phoneNum.getText().toString().trim();
           String cert_type=certType.toString().trim();
           String cert_no=edit_cperson_zjh.getText().toString().trim();
           String email=edit_cperson_email.getText().toString().trim();
			// The checks run in this order and stop at the first failure, so only one toast is
			// ever shown.
			if (MyTextUtils.isEmpty(tname)) {
				ToastUtils.toast(this, "请填写联系人姓名");
			} else if (MyTextUtils.isEmpty(mobile)) {
				ToastUtils.toast(this, "请填写电话号码");
			} else if (!ClassPathResource.isMobileNO(mobile)) {
				ToastUtils.toast(this, "请填写正确的电话号码");
			} else if (MyTextUtils.isEmpty(cert_type)) {
				ToastUtils.toast(this, "请选择证件类型");
			} else if (MyTextUtils.isEmpty(cert_no)) {
				ToastUtils.toast(this, "请填写证件号");
			}else if (MyTextUtils.isEmpty(email)) {
				ToastUtils.toast(this, "请填写邮箱地址");
			}else if (!ClassPathResource.isEmail(email)) {
				ToastUtils.toast(this, "请填写正确的邮箱地址");
			}  else if (!NetworkUtil.isNetworkAvaliable(this)) {
				ToastUtils.toast(this, "网络异常请检查网络连接");
			} else {
				// obj is a field so that MyTask.doInBackground can read it, and it is rebuilt on
				// each valid submit. If a put throws, obj is left partly filled and the task still
				// runs.
				obj = new JSONObject();
				try {
					obj.put("reg_id", GlobalVar.REG_ID);
					obj.put("tname", tname);
					obj.put("cert_type", cert_type);
					obj.put("cert_no", cert_no);
					obj.put("mobile", mobile);
					obj.put("email", email);
					obj.put("sa_code", GlobalVar.SA_CODE);
					obj.put("sa_name", GlobalVar.SA_NAME);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new MyTask().execute();
			}

		}
		 else if (v == btn_rest) {
			 // In add mode, reset clears the fields and selects the default position
			 // GlobalVar.CERT_TYPE_INT. In edit mode it reloads the queried entry and drops
			 // unsaved edits; it does nothing until the query has returned.
			 if(index==-1)
			 {
				 edit_cperson_tname.setText("");
		         edit_cperson_phoneNum.setText("");
		         spin_cperson_zjlx.setSelection(GlobalVar.CERT_TYPE_INT);
		         edit_cperson_zjh.setText("");
		         edit_cperson_email.setText("");
			 }
			 else if (item != null && item.paramList != null && index < item.paramList.size())
			 {
				setData(item.paramList.get(index));
			 }			 
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		if(arg0==spin_cperson_zjlx){
			if(spin_adapter.getCount()>0){//根据选中项设置证件类型的值
				switch (arg2) {	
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
				}		
			}
			else{
				certType="";
			}
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	   /**
	    * Runs on the main thread and receives the outcome of TaskClient.QueryCperson, which
	    * initialize starts.
	    */
	   private Handler myHanlder = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case QueryCperson_Msg.GET_CPERSON_SUCCESS: {
					mLoading.setVisibility(View.GONE);
					CommonAsyncTaskResult ret = (CommonAsyncTaskResult) msg.obj;
					if (ret.jsonObject == null) {
						LogHelper.i(
								TAG,
								"handleMessage,login success.jsonobject isnull");
						return;
					}
					LogHelper.i(TAG + "json", ret.jsonObject.toString());
					// The parsed item is kept so the reset button can reload the entry later.
					item = ListJsonUtil.parseByCperson(ret.jsonObject);
                    // The size check keeps a stale or out-of-range index from throwing.
                    if(index!=-1 && item.paramList != null && index < item.paramList.size()){
                    	setData(item.paramList.get(index));
                    }
                    
					// An empty or missing list shows the no-data view instead of the form data.
					if (item.paramList == null || item.paramList.isEmpty()) {
						LogHelper
								.w("AddCpersonActivity","enclosing_method,hotapps success list is null");
						mNoDataLayout.setVisibility(View.VISIBLE);
						return;// 无数据
					}

				}
					break;
				
				case QueryCperson_Msg.GET_CPERSON_FAIL:
					mLoading.setVisibility(View.GONE);
					mNoDataLayout.setVisibility(View.VISIBLE);
					CommonAsyncTaskResult obj = (CommonAsyncTaskResult) msg.obj;
					break;
				default:
					break;
				}
		

			}
		};
		
		/**
		 * Queries only when the network is available; otherwise the loading view stays hidden and
		 * the form stays empty.
		 */
		private void initialize(){
			if(NetworkUtil.isNetworkAvaliable(this)){
				mLoading.setVisibility(View.VISIBLE);//数据刷新加载
				TaskClient.QueryCperson(this,myHanlder);
			}
		}
		@SuppressLint("NewApi")
		@Override
		public void onBackPressed(){
			super.onBackPressed();
			finish();
			
		}
		    /**
		     * Posts obj off the main thread, with the loading view shown from onPreExecute until
		     * onPostExecute.
		     */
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
					LogHelper.i("AddCpersonActivity", "JsonStr" + obj);
					// param_key is the URL-encoded JSON. secret_key is the MD5 of the fields
					// ordered by JSONUtils.paramSort with the UpdateCpersonKey list, and that same
					// list is used for both save and update. An encoding failure leaves both keys
					// null.
					param_key = URLEncoder.encode(obj.toString(), "UTF-8");
					secret_key = MD5Util.MD5(JSONUtils.paramSort(obj, JsonKeyArrayList.UpdateCpersonKey()));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String api=null;
				// Add mode posts to the save endpoint and edit mode posts to the update endpoint.
				if(index==-1){				
				api="http://203.0.113.10:8083/tangshan_service/2.0/saveCperson";
				}
				else{
				api="http://203.0.113.10:8083/tangshan_service/2.0/updateCperson";
				}
				LogHelper.i(TAG,"param_key" + JSONUtils.paramSort(obj, JsonKeyArrayList.UpdateCpersonKey()));
				LogHelper.i(TAG, "secret_key" + secret_key);
				LogHelper.i(TAG, "registerapi" + api);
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
				// An empty or null response is shown as a request failure.
				if (!TextUtils.isEmpty(result)) {
					LogHelper.i(TAG + "Register返回Json串", result);
					JSONObject obj;
					try {
						obj = new JSONObject(result);
						String rtn_code = obj.getString("rtn_code");
						String rtn_msg = obj.getString("rtn_msg");
						// Only "00" counts as success; any other code shows the server's rtn_msg.
						// If either key is missing, a JSONException is thrown and the generic
						// failure toast is shown.
						if (rtn_code.equals("00")) {
							if(index==-1){
								ToastUtils.toast(AddCpersonActivity.this, "新增成功!");
							}else{
								ToastUtils.toast(AddCpersonActivity.this, "修改信息成功!");	
							}
								initialize();
								finish();
						} else {
							ToastUtils.toast(AddCpersonActivity.this, rtn_msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.toast(AddCpersonActivity.this, "请求数据失败");
					}
				} else {
					ToastUtils.toast(AddCpersonActivity.this, "请求数据失败");
				}
			}
		}

}
