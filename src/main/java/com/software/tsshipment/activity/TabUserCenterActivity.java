/*
 * Shows the personal-center tab: five views are found and registered with this activity as click
 * listener, and onClick tells them apart by reference. Feedback and the safety center open without
 * any check. The login entry opens LoginActivity only when GlobalVar.REG_ID is empty, and the info
 * and contacts entries open their screens only when it is set. In every other case a toast
 * explains why nothing opened.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.beans.task.CommonAsyncTaskResult;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MessageWhat.Login_Msg;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.utils.ToastUtils;
import com.umeng.fb.FeedbackAgent;

/**
 * 底部Tab中的个人中心
 * 
 */
public class TabUserCenterActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "TabUserCenterActivity";
	
	private LinearLayout lin_person_center;
	private TextView text_member_login,text_person_infor,text_safety_center,text_person_common;
	private Button btn_feedback;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabusercenter);
		initView();
		// init must run after initView, since it calls setOnClickListener on the fields initView
		// fills. Swapped, the first call would hit a null field.
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initView(){
		btn_feedback = (Button)findViewById(R.id.btn_feedback);
		lin_person_center = (LinearLayout)findViewById(R.id.lin_person_center);
		text_member_login = (TextView)findViewById(R.id.text_member_login);
		text_person_infor = (TextView)findViewById(R.id.text_person_infor);
		text_safety_center = (TextView)findViewById(R.id.text_safety_center);
		text_person_common = (TextView)findViewById(R.id.text_person_common);
	}
	
	private void init(){
		btn_feedback.setOnClickListener(this);
		text_member_login.setOnClickListener(this);
		text_person_infor.setOnClickListener(this);
		text_safety_center.setOnClickListener(this);
		text_person_common.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Views are compared with ==, so only the exact instances registered in init match. Any
		// other view falls through every branch and does nothing.
		if(v == btn_feedback){        //反馈
			FeedbackAgent agent = new FeedbackAgent(this);  
			agent.startFeedbackActivity();
		}
		else if(v == text_member_login){  
			// A non-empty REG_ID is taken as being logged in, so the login screen is not opened
			// again.
			if (!MyTextUtils.isEmpty(GlobalVar.REG_ID)) {
				ToastUtils.toast(this, "已登陆");
				return;
			}
			Intent intent = new Intent(this,LoginActivity.class);
			CommonUtils.startActivity(this,intent);
		}
		else if(v == text_person_infor){  
			if (MyTextUtils.isEmpty(GlobalVar.REG_ID)) {
				ToastUtils.toast(this, "请先登录");
				return;
			}
			Intent intent = new Intent(this,PersonInforActivity.class);
			CommonUtils.startActivity(this,intent);
		}
		else if(v == text_safety_center){ 
			// Unlike the info and contacts entries, this branch opens the password screen without
			// checking REG_ID.
			Intent intent = new Intent(this,ChangePwdActivity.class);
			CommonUtils.startActivity(this,intent);
		}
		else if(v == text_person_common){   
			if (MyTextUtils.isEmpty(GlobalVar.REG_ID)) {
				ToastUtils.toast(this, "请先登录");
				return;
			}
			Intent intent = new Intent(this,ComContactActivity.class);
			CommonUtils.startActivity(this,intent);
		}
	}
	/**
	 * Only the logout codes are read, and other codes are ignored. On success a null jsonObject
	 * is logged and nothing else happens.
	 */
	private Handler myHanlder = new Handler() {
		public void handleMessage(Message msg) {
			CommonAsyncTaskResult ret;
			switch (msg.what) {
			case Login_Msg.LOG_OUT_FAIL:
				ret = (CommonAsyncTaskResult) msg.obj;
				break;
			case Login_Msg.LOG_OUT_SUCCESS:
				ret = (CommonAsyncTaskResult) msg.obj;
				if(ret.jsonObject==null){
					LogHelper.i(TAG, "handleMessage,login success.jsonobject isnull");
					break;
				}
				LogHelper.i(TAG, "handleMessage, success: " + ret.jsonObject);
				break;
			default:
				break;
			}
		}
	};
}
