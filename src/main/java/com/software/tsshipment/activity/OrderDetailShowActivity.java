/*
 * Shows the details of one ticket order and lets the user pay for it, cancel it or refund it.
 * onCreate reads the order number and a flag from the launching Intent, binds the views and asks
 * TaskClient to load the order. The result comes back through myHanlder, which parses it and fills
 * the screen via setData. setData also stores the order number and booking time in fields that the
 * pay and refund steps read later. Each button starts an AsyncTask that posts to a server, shows
 * mLoading while it runs and, on success, usually opens another screen or closes this one.
 */
package com.software.tsshipment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.software.tsshipment.unionpay.APKActivity;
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

/**
 * 订单详细信息
 */
public class OrderDetailShowActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "OrderDetailShowActivity";
	/**
	 * Points to the most recently created screen and is set in onCreate. It is never cleared in
	 * the code shown, so it can still point to a finished activity.
	 */
	public static OrderDetailShowActivity instance = null;
	/**
	 * Order key taken from the launching Intent. It is used for the detail query and for the
	 * UnionPay branch, while the other payment and refund requests use OrderNumber instead.
	 */
	private String order_no;
	private TextView text_ddh, text_fcsj, text_sfzmc, text_zdzmc, text_dpsj,
			text_zwh, text_qpzs, text_zje, text_qph, text_qpmm, text_zfzt,
			text_pjzt, text_yhdd, titlebar_text;
	private Button btn_booking, btn_cancle_order, btn_back,btn_refund_ticket;
	private View mLoading;
	/**
	 * Read once in onCreate from the "flag" extra, with 0 as the default. init and setData use it
	 * to choose which buttons and whether the pickup password are shown.
	 */
	private int flag = 0;// 区分，0，未支付订单--进入此界面，1，未乘车订单--进入此界面
	/**
	 * objcancle is built in onClick right before MyTaskCancle starts, and its background thread
	 * reads it. So it must be filled before execute() is called.
	 */
	private JSONObject obj,objcancle,objrefund;
	private String tbxx;
	private ImageButton btn_save;
	/**
	 * OrderNumber is first set from reserve_no in setData. Until the detail query succeeds it is
	 * null, and MyTaskRefund would send null. OrderAmount is copied from the total-amount TextView
	 * when a payment option is picked.
	 */
	private String OrderAmount,OrderNumber;
	/**
	 * OrderDateTime is the booking time formatted by formatDateTimeX in setData. It is passed as
	 * an extra to the payment screens.
	 */
	private String OrderDateTime,ProductType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetailshow);
		instance = this;
		order_no = getIntent().getStringExtra("order_no");
		flag = getIntent().getIntExtra("flag", 0);
		initView();
		init();
		initialize();

	}

	/**
	 * Looks up every view once and keeps the references in fields. The discount entry starts
	 * hidden and the back button visible. The network-unavailable view is found but not changed
	 * here.
	 */
	private void initView() {
		mLoading = (View) findViewById(R.id.loading);
		@SuppressWarnings("unused")
		View network_unavaliable = (View) findViewById(R.id.network_unavaliable);
		btn_back = (Button) findViewById(R.id.titleBack);
		btn_save = (ImageButton) findViewById(R.id.titleSave);
		btn_booking = (Button) findViewById(R.id.btn_booking);
		btn_cancle_order = (Button) findViewById(R.id.btn_cancle_order);
		btn_save.setVisibility(View.GONE);
		titlebar_text = (TextView) findViewById(R.id.titleText);
		titlebar_text.setText("订单详情");
		btn_refund_ticket = (Button) findViewById(R.id.btn_refund_ticket);
		text_ddh = (TextView) findViewById(R.id.text_ddh);// 订单号
		text_fcsj = (TextView) findViewById(R.id.text_fcsj);// 发车时间
		text_sfzmc = (TextView) findViewById(R.id.text_sfzmc);// 始发站名称
		text_zdzmc = (TextView) findViewById(R.id.text_zdzmc);// 终点站名称
		text_dpsj = (TextView) findViewById(R.id.text_dpsj);// 订票时间
		text_zwh = (TextView) findViewById(R.id.text_zwh);// 座位号
		text_qpzs = (TextView) findViewById(R.id.text_qpzs);// 全票张数
		text_zje = (TextView) findViewById(R.id.text_zje);// 总金额
		text_qph = (TextView) findViewById(R.id.text_qph);// 取票号
		text_qpmm = (TextView) findViewById(R.id.text_qpmm);// 取票密码(但未支付不显示)

		text_zfzt = (TextView) findViewById(R.id.text_zfzt);// 支付状态，对应电子票状态
		text_pjzt = (TextView) findViewById(R.id.text_pjzt);// 票据状态,对应纸质票状态

		text_yhdd = (TextView) findViewById(R.id.text_yhdd);// 优惠订单
		for(int i = 0;i<1;i++){
			text_yhdd.setVisibility(View.GONE);
		}
		btn_back.setVisibility(View.VISIBLE);
	}

	/**
	 * Called on the main thread from myHanlder after a successful detail query. Besides filling
	 * the labels, it sets OrderNumber and OrderDateTime, which later requests depend on.
	 */
	private void setData(OrderNotPayItemBean itemBean) {
		text_ddh.setText(itemBean.reserve_no);
		OrderNumber = itemBean.reserve_no;
		// Departure date and planned time are joined into one string before formatting. For
		// example, a date of "20240105" plus "0830" becomes "202401050830", which
		// MathUtil.formatDateTime then formats.
		text_fcsj.setText(MathUtil
				.formatDateTime(itemBean.drive_date
						+ itemBean.plan_time));
		text_sfzmc.setText(itemBean.rst_name);
		text_zdzmc.setText(itemBean.dst_name);
		LogHelper.i(TAG, "订票日期：" + itemBean.order_date + "时间：" + itemBean.operating_time);
		OrderDateTime = MathUtil
				.formatDateTimeX(itemBean.operating_time);
		text_dpsj.setText(MathUtil
				.formatDateTime(itemBean.operating_time));
		
		text_zwh.setText(itemBean.seats);
		text_qpzs.setText(itemBean.full_tickets);
		text_zje.setText(itemBean.total_amt);
		text_qph.setText(itemBean.query_no);
		// An order that is paid but in the cancelled order state is shown with the refunded label
		// instead of the raw pay_state.
		if(itemBean.pay_state.equals("已支付")&&itemBean.order_state.equals("撤销")){
			text_zfzt.setText("已退款");
		}
		else
		{
			text_zfzt.setText(itemBean.pay_state);
		}
		
		text_pjzt.setText(itemBean.note_state);
		// For flag 1 the real pickup password is shown and refunding is offered. Any other flag
		// hides the refund button and shows a placeholder telling the user the password appears
		// after payment.
		if (flag == 1) {
			text_qpmm.setText(itemBean.random);
			btn_refund_ticket.setVisibility(View.VISIBLE);
		} else {
			text_qpmm.setText("支付后显示");
			btn_refund_ticket.setVisibility(View.GONE);
		}
	}

	/**
	 * Only for flag 0 are the pay and cancel buttons made visible here. For other flags they keep
	 * whatever visibility the layout gives them.
	 */
	private void init() {
		if (flag == 0) {
			btn_booking.setVisibility(View.VISIBLE);// 是未支付订单，可显示支付订票和撤销订单
			btn_cancle_order.setVisibility(View.VISIBLE);
		}
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_booking.setOnClickListener(this);
		btn_cancle_order.setOnClickListener(this);
		btn_refund_ticket.setOnClickListener(this);
		text_yhdd.setOnClickListener(this);
	}

	/**
	 * With no network the user only gets a toast and the query is never sent, so the fields keep
	 * their layout defaults. Otherwise the spinner stays up until myHanlder receives a result.
	 */
	private void initialize() {
		if (!NetworkUtil.isNetworkAvaliable(this)) {
			ToastUtils.toast(this, "网络异常请检查网络连接");
		} else {
			mLoading.setVisibility(View.VISIBLE);
			TaskClient.queryOrderInfo(this, myHanlder, order_no);
		}
	}

	/** click listener **/
	@Override
	public void onClick(View v) {
		// Views are matched by reference against the stored fields, so any view not listed here is
		// ignored.
		if (v == btn_back) {
			finish();
		} else if (v == btn_booking) {
			// If the network is unavailable, tapping pay does nothing and shows no message.
			if (NetworkUtil.isNetworkAvaliable(this)) {
				// 创建对话框构建器
				String[] items = { "银联支付", "农行借记卡快捷支付"
						,"农行手机银行支付"};
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
						OrderDetailShowActivity.this).setTitle("请选择支付方式");
				// 设置要显示的条目、采用点击事件的监听
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {						
						// which is the position of the tapped entry in items, so positions 0, 1
						// and 2 match the three payment labels in order.
						switch(which){	
						// The UnionPay path sends order_no from the Intent, not the reserve number
						// shown on screen.
						case 0:
							Intent intent2 = new Intent(OrderDetailShowActivity.this,
									APKActivity.class);	
							// The amount is taken from the text setData wrote, so it is exactly
							// the string the server returned as total_amt.
							OrderAmount = text_zje.getText().toString();
							System.out.println("order_no:"+order_no);
							intent2.putExtra("order_no", order_no);
							intent2.putExtra("OrderAmount", OrderAmount);
							intent2.putExtra("OrderDateTime", OrderDateTime);
							CommonUtils.startActivity(OrderDetailShowActivity.this, intent2);						
							break;
						case 1:
							Intent intent = new Intent(OrderDetailShowActivity.this,
									KmPayActivity.class);	
							OrderAmount = text_zje.getText().toString();
							intent.putExtra("OrderNumber", OrderNumber);
							intent.putExtra("OrderAmount", OrderAmount);
							intent.putExtra("OrderDateTime", OrderDateTime);
							// ProductType "1" is the only thing that tells KmPayActivity which
							// product this payment is for.
							intent.putExtra("ProductType", "1");
							CommonUtils.startActivity(OrderDetailShowActivity.this, intent);
							break;
						case 2:
							// Both values are copied from the screen right before MyTask starts,
							// because its background thread reads these fields and not the views.
							OrderNumber = text_ddh.getText().toString();
							OrderAmount = text_zje.getText().toString();
							new MyTask().execute();
							break;
						case 10:
							Intent intent1 = new Intent(OrderDetailShowActivity.this,
									KmPayActivity.class);	
							OrderAmount = text_zje.getText().toString();
							intent1.putExtra("OrderNumber", OrderNumber);
							intent1.putExtra("OrderAmount", OrderAmount);
							intent1.putExtra("OrderDateTime", OrderDateTime);
							intent1.putExtra("ProductType", "3");
							CommonUtils.startActivity(OrderDetailShowActivity.this, intent1);
							break;
						default:
							break;                        
						}  
					}
				}).show();
			}
		} else if (v == btn_cancle_order) {
			// Builds the cancel request from the displayed order number plus the global
			// registration and sa values. A JSONException is only printed, and the task is started
			// anyway.
			objcancle = new JSONObject();
			try {
				objcancle.put("order_no", text_ddh.getText().toString().trim());
				objcancle.put("reg_id", GlobalVar.REG_ID);
				objcancle.put("sa_code", GlobalVar.SA_CODE);
				objcancle.put("sa_name", GlobalVar.SA_NAME);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new MyTaskCancle().execute();
		}else if(v == btn_refund_ticket){
			// The refund request reads OrderNumber, Reg_Id and a step flag straight from the
			// fields. The map it sends is built inside MyTaskRefund.
			objrefund = new JSONObject();
			try {
				objrefund.put("OrderNumber", text_ddh.getText().toString().trim());
				objrefund.put("Reg_Id",GlobalVar.REG_ID);			
			} catch (JSONException e){
				e.printStackTrace();
			}
			new MyTaskRefund().execute();
		}else if(v == text_yhdd){
			Intent intent_yh = new Intent(OrderDetailShowActivity.this,
					SaleActivity.class);
			CommonUtils.startActivity(this, intent_yh);
		}
	}

	
	// 刷新界面的Handle
	private Handler myHanlder = new Handler() {
		public void handleMessage(Message msg) {
			

			switch (msg.what) {
			// 订票
			case SubmitOrder_Msg.GET_SUBMITORDER_FAIL:
				// On failure the spinner is only hidden. The result object is not inspected and
				// the user gets no message.
				CommonAsyncTaskResult obj = (CommonAsyncTaskResult) msg.obj;
				mLoading.setVisibility(View.GONE);
				break;
			// 提交订单
			case SubmitOrder_Msg.GET_SUBMITORDER_SUCCESS:
				mLoading.setVisibility(View.GONE);
				CommonAsyncTaskResult ret_order = (CommonAsyncTaskResult) msg.obj;
				if (ret_order.jsonObject != null) {
					LogHelper.i("OrderDetailShowActivitysubmit_order", "handleMessage, success: "
							+ ret_order.jsonObject);
				} else {

					LogHelper.i(TAG,
							"handleMessage,login success.jsonobject isnull");
				}
				break;
			case OrderInfo_Msg.GET_ORDERINFO_FAIL:
				CommonAsyncTaskResult obj10 = (CommonAsyncTaskResult) msg.obj;
				mLoading.setVisibility(View.GONE);
				break;
			// 订单详情
			case OrderInfo_Msg.GET_ORDERINFO_SUCCESS:
				// Parses the reply into item and shows only the first entry of paramList. If
				// jsonObject is null, it only logs, and the spinner has already been hidden.
				mLoading.setVisibility(View.GONE);
				CommonAsyncTaskResult ret = (CommonAsyncTaskResult) msg.obj;
				
				if (ret.jsonObject != null) {
					LogHelper.i(TAG, "handleMessage, success*-*-*-*-*-: "
							+ ret.jsonObject);
					//json解析-数据接收在此实现
					item = TabOrderJsonUtil.parseByOrderInfo(ret.jsonObject);
					setData(item.paramList.get(0));
		
					
					OrderNotPayItemBean itemBean = new OrderNotPayItemBean();
				}else{
					LogHelper.i(TAG, "handleMessage,login success.jsonobject isnull");
				}
				break;
				
			default:

			}
		}
	};

	/**
	 * Holds the parsed detail reply. It is assigned only in the GET_ORDERINFO_SUCCESS branch of
	 * myHanlder.
	 */
	private OrderNotPayItem item;


	/**
	 * Starts a bank payment by posting OrderNumber and OrderAmount to bankPay.aspx, sent both in
	 * the query string and as form fields. On success it opens PayOrderActivity with the URL the
	 * server returns.
	 */
	class MyTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoading.setVisibility(View.VISIBLE);
		}

		/**
		 * 这个是在后台做一些事物的
		 */
		@Override
		protected String doInBackground(String... params) {
			/**
			 * 网络操作
			 */
			String api = GlobalVar.URL_PAY+"bankPay.aspx?" + "OrderNumber=" + OrderNumber
					+ "&OrderAmount="
					+ OrderAmount;
			LogHelper.i(
					TAG, "registerapi" +  api);
			Map<String, String> map = new HashMap<String, String>();// 实例化请求参数
			map.put("OrderNumber", OrderNumber);
			map.put("OrderAmount",OrderAmount);
			String sResult = HttpTools.post(api, map);// 获取结果
			return sResult;
		}

		/**
		 * 这个是在主线程中的，可以进行UI操作的
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			// A null or empty reply and unparsable JSON both end in the same generic failure
			// toast. Missing keys default to empty strings, so a reply without State is treated as
			// failure.
			if (!TextUtils.isEmpty(result)) {

				LogHelper.i(TAG + "Register返回Json串", result);
				try {
					JSONObject object = new JSONObject(result);

					String State = "";
					if (object.has("State")) {
						State = object.getString("State");
					}
					String OrderNumber = "";
					if (object.has("OrderNumber")) {
						OrderNumber = object.getString("OrderNumber");
					}					
					String ReturnCode = "";
					if (object.has("ReturnCode")) {
						ReturnCode = object.getString("ReturnCode");
					}					
					String ErrorMessage = "";
					if (object.has("ErrorMessage")) {
						ErrorMessage = object.getString("ErrorMessage");
					}
					String Url = "";
					if (object.has("Url")) {
						Url = object.getString("Url");
					}


					// Only State "0" counts as success. The local OrderNumber here comes from the
					// reply and hides the field of the same name. After starting PayOrderActivity
					// this screen finishes.
					if (State.equals("0")) {
						// 跳到订单界面
						Intent intent = new Intent(
								OrderDetailShowActivity.this,
								PayOrderActivity.class);
						intent.putExtra("OrderNumber", OrderNumber);
						intent.putExtra("Url", Url);
						CommonUtils.startActivity(OrderDetailShowActivity.this, intent);
						OrderDetailShowActivity.this.finish();
					} else {
						ToastUtils.toast(OrderDetailShowActivity.this, ErrorMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(OrderDetailShowActivity.this, "请求数据失败");
				}
			} else {
				ToastUtils.toast(OrderDetailShowActivity.this, "请求数据失败");
			}
		}
	}


	/**
	 * Sends the cancel request as two form fields. param_key is the URL-encoded JSON of objcancle,
	 * and secret_key is the MD5 of objcancle's values joined by JSONUtils.paramSort in the key
	 * order from JsonKeyArrayList.CancleOrderKey.
	 */
	class MyTaskCancle extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoading.setVisibility(View.VISIBLE);
		}

		/**
		 * 这个是在后台做一些事物的
		 */
		@Override
		protected String doInBackground(String... params) {
			/**
			 * 网络操作
			 */
			String param_key = null;
			String secret_key = null;
			// If UTF-8 encoding throws, both keys stay null and the post is still sent with null
			// values.
			try {
				LogHelper.i(
						TAG, "JsonStr" +  objcancle);
				param_key = URLEncoder.encode(objcancle.toString(),"UTF-8");
				secret_key = MD5Util.MD5(JSONUtils.paramSort(objcancle, JsonKeyArrayList.CancleOrderKey()));
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String api = "http://203.0.113.10:8083/tangshan_service/2.0/cancelOrder";
					LogHelper.i(
					TAG, "param_key" +  JSONUtils.paramSort(objcancle, JsonKeyArrayList.CancleOrderKey()));
					LogHelper.i(
							TAG, "secret_key" +  secret_key);
					LogHelper.i(
							TAG, "registerapi" +  api);
			Map<String, String> map = new HashMap<String, String>();// 实例化请求参数
			map.put("param_key", param_key);
			map.put("secret_key",secret_key);
			String sResult = HttpTools.post(api, map);// 获取结果
			return sResult;
		}

		/**
		 * 这个是在主线程中的，可以进行UI操作的
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(result)) {

				LogHelper.i(TAG + "Register返回Json串", result);
				try {
					JSONObject object = new JSONObject(result);

					String rtn_code = "";
					if (object.has("rtn_code")) {
						rtn_code = object.getString("rtn_code");
					}
					String rtn_msg = "";
					if (object.has("rtn_msg")) {
						rtn_msg = object.getString("rtn_msg");
					}

					// The server signals success with rtn_code "00", and then this screen closes.
					// Either way rtn_msg is shown, and it is empty if the key is missing.
					if (rtn_code.equals("00")) {
						//订单操作成功
						ToastUtils.toast(OrderDetailShowActivity.this, rtn_msg);
						OrderDetailShowActivity.this.finish();
					} else {
						ToastUtils.toast(OrderDetailShowActivity.this, rtn_msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(OrderDetailShowActivity.this, "请求数据失败");
				}
			} else {
				ToastUtils.toast(OrderDetailShowActivity.this, "请求数据失败");
			}
		}
	}
	
	/**
	 * First refund step: it posts q=1 to TRefund.aspx. On State "0" it shows a dialog with Tn as
	 * the refund amount and the server message. Only pressing confirm starts MyTaskRefundQuery,
	 * and cancel leaves the order as it is.
	 */
	class MyTaskRefund extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoading.setVisibility(View.VISIBLE);
		}

		/**
		 * 这个是在后台做一些事物的
		 */
		@Override
		protected String doInBackground(String... params) {
			/**
			 * 网络操作
			 */
			String api = GlobalVar.URL_PAY+"TRefund.aspx";
					LogHelper.i(
					TAG, "registerapi" +  api);
			Map<String, String> map = new HashMap<String, String>();// 实例化请求参数
			map.put("OrderNumber", OrderNumber);
			// q selects the step on the same endpoint. 1 is used here for the amount dialog, and 2
			// is sent by MyTaskRefundQuery after the user confirms.
			map.put("q","1");
			map.put("Reg_Id", GlobalVar.REG_ID);
			LogHelper.i(
					TAG, "OrderNumber:" + OrderNumber + ",Reg_Id:" + GlobalVar.REG_ID);
			String sResult = HttpTools.post(api, map);// 获取结果
			return sResult;
		}

		/**
		 * 这个是在主线程中的，可以进行UI操作的
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(result)) {

				LogHelper.i(TAG + "Register返回Json串", result);
				try {
					JSONObject object = new JSONObject(result);

					String State = "";
					if (object.has("State")) {
						State = object.getString("State");
					}
					String ErrorMessage = "";
					if (object.has("ErrorMessage")) {
						ErrorMessage = object.getString("ErrorMessage");
					}
					String Tn = "";
					if (object.has("Tn")) {
						Tn = object.getString("Tn");
					}
					// Tn is shown unformatted after the amount label. If the key is missing, an
					// empty string is shown.
					if (State.equals("0")) {
						//订单操作成功
						AlertDialog.Builder builder = new AlertDialog.Builder(
								OrderDetailShowActivity.this);
								builder.setTitle("提示！")
								.setIcon(
										android.R.drawable.ic_dialog_info)
								.setMessage(
										"退款金额：" + Tn
										+ "\n" + ErrorMessage)
										.setNegativeButton("取消", null);
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												new MyTaskRefundQuery().execute();
											}
								});
								builder.show();
					} else {
						ToastUtils.toast(OrderDetailShowActivity.this, ErrorMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(OrderDetailShowActivity.this, "请求数据失败");
				}
			} else {
				ToastUtils.toast(OrderDetailShowActivity.this, "请求数据失败");
			}
		}
	}
	
	/**
	 * Second refund step: it posts q=2 with the same order number and Reg_Id. It runs only from
	 * the confirm button of MyTaskRefund's dialog.
	 */
	class MyTaskRefundQuery extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoading.setVisibility(View.VISIBLE);
		}

		/**
		 * 这个是在后台做一些事物的
		 */
		@Override
		protected String doInBackground(String... params) {
			/**
			 * 网络操作
			 */
			String api = GlobalVar.URL_PAY+"TRefund.aspx";
					LogHelper.i(
					TAG, "registerapi" +  api);
			Map<String, String> map = new HashMap<String, String>();// 实例化请求参数
			map.put("OrderNumber", OrderNumber);
			map.put("q","2");
			map.put("Reg_Id", GlobalVar.REG_ID);
			LogHelper.i(
					TAG, "OrderNumber:" + OrderNumber + ",Reg_Id:" + GlobalVar.REG_ID);
			String sResult = HttpTools.post(api, map);// 获取结果
			return sResult;
		}

		/**
		 * 这个是在主线程中的，可以进行UI操作的
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoading.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(result)) {

				LogHelper.i(TAG + "Register返回Json串", result);
				try {
					JSONObject object = new JSONObject(result);

					String State = "";
					if (object.has("State")) {
						State = object.getString("State");
					}
					String ErrorMessage = "";
					if (object.has("ErrorMessage")) {
						ErrorMessage = object.getString("ErrorMessage");
					}

					// On State "0" the server message is shown and the screen closes. On any other
					// state only the message is shown, so the user can try again.
					if (State.equals("0")) {
						//订单操作成功
						ToastUtils.toast(OrderDetailShowActivity.this, ErrorMessage);
						OrderDetailShowActivity.this.finish();
					} else {
						ToastUtils.toast(OrderDetailShowActivity.this, ErrorMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toast(OrderDetailShowActivity.this, "请求数据失败");
				}
			} else {
				ToastUtils.toast(OrderDetailShowActivity.this, "请求数据失败");
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// The default onBackPressed already finishes the activity, so the following finish() does
		// not change the outcome.
		super.onBackPressed();
		finish();
	}
}
