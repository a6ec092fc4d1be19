/*
 * Loads one order's details for the "order_no" extra through TaskClient.queryOrderInfo and fills
 * the text views when myHanlder receives the result. Two buttons then act on what is shown.
 * Booking opens PayOrderActivity, closes this screen and posts the displayed order number and
 * amount to retainBus through MyTask. Cancel posts the displayed order number with GlobalVar
 * values to cancelOrder through MyTaskCancle. Both tasks read JSON fields (obj, objcancle) that
 * onClick builds on the UI thread before calling execute, and they sign the payload the same way:
 * URL-encoded JSON plus an MD5 of the sorted keys.
 */
package com.software.tsshipment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.beans.OrderNotPayItem;
import com.software.tsshipment.beans.OrderNotPayItemBean;
import com.software.tsshipment.beans.json.JsonKeyArrayList;
import com.software.tsshipment.beans.task.CommonAsyncTaskResult;
import com.software.tsshipment.service.TaskClient;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.HttpTools;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MD5Util;
import com.software.tsshipment.utils.MathUtil;
import com.software.tsshipment.utils.MessageWhat.OrderInfo_Msg;
import com.software.tsshipment.utils.MessageWhat.SubmitOrder_Msg;
import com.software.tsshipment.utils.NetworkUtil;
import com.software.tsshipment.utils.ToastUtils;
import com.software.tsshipment.utils.parser.JSONUtils;
import com.software.tsshipment.utils.parser.TabOrderJsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "OrderDetailShowActivity";
	private Button btn_back;
	private ImageButton btn_save;
	private TextView titlebar_text,text_ddh,text_fcsj,text_sfzmc,text_zdzmc,
	text_dpsj,text_zwh,text_qpzs,text_zje,text_qph,text_qpmm,text_zfzt,text_pjzt;
	private View mLoading;
	/**
	 * Key for the detail query; taken from the intent in onCreate.
	 */
	private String order_no;
	/**
	 * Latest parsed order info; only its first bean is displayed.
	 */
	private OrderNotPayItem item;
	private Button btn_booking,btn_cancle_order;
	/**
	 * Payload for MyTask, rebuilt on every booking click.
	 */
	private JSONObject obj;
	/**
	 * Payload for MyTaskCancle, rebuilt on every cancel click.
	 */
	private JSONObject objcancle;
	private String tbxx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_orderdetailshow);
		order_no=getIntent().getStringExtra("order_no");
		initView();
		init();
		// initialize() runs last because it shows mLoading, which initView() looks up.
		initialize();
	}
	private void initView() {
		mLoading = findViewById(R.id.loading);
		findViewById(R.id.network_unavaliable);
		btn_back=(Button)findViewById(R.id.titleBack);
		btn_save=(ImageButton)findViewById(R.id.titleSave);
		btn_booking=(Button)findViewById(R.id.btn_booking);
		btn_cancle_order=(Button)findViewById(R.id.btn_cancle_order);
		btn_save.setVisibility(View.GONE);
		titlebar_text=(TextView)findViewById(R.id.titleText);
		titlebar_text.setText("订单详情");
		text_ddh=(TextView)findViewById(R.id.text_ddh);
		text_fcsj=(TextView)findViewById(R.id.text_fcsj);
		text_sfzmc=(TextView)findViewById(R.id.text_sfzmc);
		text_zdzmc=(TextView)findViewById(R.id.text_zdzmc);
		text_dpsj=(TextView)findViewById(R.id.text_dpsj);
		text_zwh=(TextView)findViewById(R.id.text_zwh);
		text_qpzs=(TextView)findViewById(R.id.text_qpzs);
		text_zje=(TextView)findViewById(R.id.text_zje);	
		text_qph=(TextView)findViewById(R.id.text_qph);
		text_qpmm=(TextView)findViewById(R.id.text_qpmm);
		text_zfzt=(TextView)findViewById(R.id.text_zfzt);
		text_pjzt=(TextView)findViewById(R.id.text_pjzt);
		btn_back.setVisibility(View.VISIBLE);
	}
	private void setData(OrderNotPayItemBean itemBean) {
			text_ddh.setText(itemBean.reserve_no);
			// drive_date and plan_time are joined with no separator before formatting, so
			// MathUtil.formatDateTime receives one combined string.
			text_fcsj.setText(MathUtil.formatDateTime(itemBean.drive_date+itemBean.plan_time));
			text_sfzmc.setText(itemBean.rst_name);
			text_zdzmc.setText(itemBean.dst_name);
			LogHelper.i(TAG, "订票日期："+itemBean.order_date+"时间："+itemBean.operating_time);
			text_dpsj.setText(MathUtil.formatDateTime(itemBean.operating_time));
			text_zwh.setText(itemBean.seats);
			text_qpzs.setText(itemBean.full_tickets);
			// The total amount shown here is later read back from this view as the OrderAmount
			// sent by MyTask.
			text_zje.setText(itemBean.total_amt);
			text_qph.setText(itemBean.query_no);
			text_zfzt.setText(itemBean.pay_state);
			text_pjzt.setText(itemBean.note_state);
	}
	private void init() {
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_booking.setOnClickListener(this);
		btn_cancle_order.setOnClickListener(this);
	}
	private void initialize() {
		// Without a network nothing is requested; the spinner stays hidden and the fields stay
		// empty.
		if (NetworkUtil.isNetworkAvaliable(PaySuccessActivity.this)) {
			mLoading.setVisibility(View.VISIBLE);
			// The result arrives asynchronously as a message to myHanlder, whose cases end the
			// loading state.
			TaskClient.queryOrderInfo(PaySuccessActivity.this, myHanlder,order_no);
		}
	}
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	/**
	 * Created as a field of the activity, so it handles messages on the UI thread and may touch
	 * views directly.
	 */
	private Handler myHanlder = new Handler() {
		public void handleMessage(Message msg) {
			CommonAsyncTaskResult ret;
			switch (msg.what) {
			default:
				break;
			// A failed detail query only hides the spinner; the fields keep their layout defaults.
			case OrderInfo_Msg.GET_ORDERINFO_FAIL:
				CommonAsyncTaskResult obj;
				obj = (CommonAsyncTaskResult) msg.obj;
				mLoading.setVisibility(View.GONE);
				break;
			// order info loaded
			case OrderInfo_Msg.GET_ORDERINFO_SUCCESS:
				ret = (CommonAsyncTaskResult) msg.obj;
				mLoading.setVisibility(View.GONE);
				// A success message without JSON returns early after the spinner is hidden, so
				// setData is not called.
				if (ret.jsonObject == null) {
					LogHelper.i(TAG, "handleMessage,login success.jsonobject isnull");
					return;
				}

				LogHelper.i(TAG, "handleMessage, success: "
						+ ret.jsonObject);
				item = TabOrderJsonUtil.parseByOrderInfo(ret.jsonObject);
				// Expects paramList to hold at least one entry and displays only the first.
				setData(item.paramList.get(0));
				new OrderNotPayItemBean();
				break;
			case SubmitOrder_Msg.GET_SUBMITORDER_FAIL:      
				obj = (CommonAsyncTaskResult) msg.obj;
				mLoading.setVisibility(View.GONE);
				break;
			// order submitted
			case SubmitOrder_Msg.GET_SUBMITORDER_SUCCESS:
				// Submit results only hide the spinner and log; nothing on screen changes.
				mLoading.setVisibility(View.GONE);
				ret = (CommonAsyncTaskResult) msg.obj;
				if (ret.jsonObject == null) {
					LogHelper.i(TAG, "handleMessage,login success.jsonobject isnull");
					return;
				}

				LogHelper.i(TAG + "submit_order", "handleMessage, success: "
						+ ret.jsonObject);
				break;	
			}
		}
	};
	@Override
	public void onClick(View v) {
		if(v==btn_back){
			finish();
		}else if(v==btn_booking){
			// Booking does nothing while the network is unavailable.
			if (NetworkUtil.isNetworkAvaliable(PaySuccessActivity.this)) {
				Intent intent=new Intent(PaySuccessActivity.this,PayOrderActivity.class);
				CommonUtils.startActivity(PaySuccessActivity.this, intent);
				PaySuccessActivity.this.finish();
				// Values come from the displayed text, so they match what setData showed, or are
				// empty if details never loaded.
				String OrderNumber=text_ddh.getText().toString();
				String OrderAmount=text_zje.getText().toString();
				obj=new JSONObject();
				try {
					obj.put("OrderNumber", OrderNumber);
					obj.put("OrderAmount", OrderAmount);
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				// MyTask reads obj, which was just built above.
				new MyTask().execute();
			}
		}else if(v==btn_cancle_order){
			// Cancel is not gated by the network check; the order number is trimmed because it
			// comes from displayed text.
			objcancle=new JSONObject();
			try {
				objcancle.put("order_no", text_ddh.getText().toString().trim());
				objcancle.put("reg_id", GlobalVar.REG_ID);
				objcancle.put("sa_code", GlobalVar.SA_CODE);
				objcancle.put("sa_name", GlobalVar.SA_NAME);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			new MyTaskCancle().execute();
		}
	}
	class MyTaskCancle extends AsyncTask<String, Integer, String> {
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
				LogHelper.i(TAG, "JsonStr"+objcancle);
				// Same signing scheme as MyTask, but secret_key is computed over the
				// CancleOrderKey key list.
				JsonStr = URLEncoder.encode(objcancle.toString(), "UTF-8");
				secret_key = MD5Util.MD5(JSONUtils
						.paramSort(objcancle,JsonKeyArrayList.CancleOrderKey()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String api = "http://203.0.113.10:8083/tangshan_service/2.0/cancelOrder";
			LogHelper.i(TAG, "param_key"+JSONUtils
					.paramSort(objcancle,JsonKeyArrayList.CancleOrderKey()));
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
				LogHelper.i(TAG+ "Register返回Json串", result);
				try {
					JSONObject object = new JSONObject(result);
					String rtn_code="";String rtn_msg="";
					if (object.has("rtn_code")){
						rtn_code=object.getString("rtn_code");
					}
					if (object.has("rtn_msg")){
						rtn_msg=object.getString("rtn_msg");
					}
					// rtn_msg is shown whatever rtn_code is, and the screen stays open in both
					// branches.
					if(rtn_code.equals("00")){
						ToastUtils.toast(PaySuccessActivity.this,rtn_msg);
					}else{
						ToastUtils.toast(PaySuccessActivity.this,rtn_msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(PaySuccessActivity.this, "请求数据失败");
				}
			} else {
				ToastUtils.toast(PaySuccessActivity.this, "请求数据失败");
			}
		}

	}
	class MyTask extends AsyncTask<String, Integer, String> {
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
				JsonStr = URLEncoder.encode(obj.toString(), "UTF-8");
				// secret_key is computed with the PayOrder key list, so the keys in obj must match
				// that list for the server's check.
				secret_key = MD5Util.MD5(JSONUtils
						.paramSort(obj,JsonKeyArrayList.PayOrder()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String api = "http://203.0.113.10:8083/tangshan_service/2.0/retainBus";
			LogHelper.i(TAG, "param_key"+JSONUtils
					.paramSort(obj,JsonKeyArrayList.PayOrder()));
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
				LogHelper.i(TAG+ "Register返回Json串", result);
				try {
					JSONObject object = new JSONObject(result);
					// Missing keys leave these as "", so ErrorMessage may be an empty toast.
					String State="";String ErrorMessage="";
					if (object.has("State")){
						State=object.getString("State");
					}
					if (object.has("OrderNumber")){
						object.getString("OrderNumber");
					}
					if (object.has("ReturnCode")){
						object.getString("ReturnCode");
					}
					if (object.has("ErrorMessage")){
						ErrorMessage = object.getString("ErrorMessage");
					}
					// The message is shown whether or not State is "0".
					if(State.equals("0")){
						ToastUtils.toast(PaySuccessActivity.this,ErrorMessage);
					}else{
						ToastUtils.toast(PaySuccessActivity.this,ErrorMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(PaySuccessActivity.this, "请求数据失败");
				}
			} else {
				ToastUtils.toast(PaySuccessActivity.this, "请求数据失败");
			}
		}
	}
}
