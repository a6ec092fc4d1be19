/*
 * Shows the order tab: on each start it either asks the user to log in or rebuilds a three-page
 * slide pager of order lists inside the main layout. The login prompt appears only while state is
 * 0 and GlobalVar.REG_ID is empty. Its confirm button starts LoginActivity for a result.
 * onActivityResult sets state to 1 on RESULT_OK with the register request code, which lets the
 * next onStart build the pager instead, and any other result puts state back to 0.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.software.tsshipment.R;
import com.software.tsshipment.activity.layout.OrderFailureLayout;
import com.software.tsshipment.activity.layout.OrderNotPayLayout;
import com.software.tsshipment.activity.layout.OrderPaidLayout;
import com.software.tsshipment.adapter.OnSlidePagerSelectedListener;
import com.software.tsshipment.beans.ChannelType;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.view.MySlidePagerView;

import java.util.ArrayList;

/**
 * 底部Tab中的订单
 * 
 */
public class TabOrderActivity extends Activity implements OnSlidePagerSelectedListener, View.OnClickListener {

	private static final String TAG = "TabORderActivity";
	private MySlidePagerView slidePagerView;
	/**
	 * Static, so every instance shares it. The shown code only reads it, both as the pager's start
	 * index and as the page selected after building.
	 */
	private static int defIndex = 0;
	
	private LinearLayout mContentLayout;
	private OrderNotPayLayout orderNotPayLayout;
	private OrderPaidLayout orderPaidLayout;
	private OrderFailureLayout orderFailureLayout;
	/**
	 * 0 means no successful login result has come back yet. 1 skips the login prompt even if
	 * REG_ID is still empty.
	 */
	private int state = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taborder);
		
		mContentLayout = (LinearLayout)findViewById(R.id.main_layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		LogHelper.i(TAG, "..........."+state);
		if(state == 0 && MyTextUtils.isEmpty(GlobalVar.REG_ID)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);   
			// The negative button has a null listener, so it only closes the dialog and no pager
			// is built on this start.
			builder.setTitle("提示").setIcon(android.R.drawable.ic_dialog_info).setMessage("请先登录再查看订单").setNegativeButton("取消", null);  
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {   
			    
			    public void onClick(DialogInterface arg0, int arg1) {   
					Intent intent = new Intent(TabOrderActivity.this,LoginActivity.class);
					CommonUtils.startActivityForResult(TabOrderActivity.this,intent,GlobalVar.Register_Code.REQUEST_CODE); 
			    }   
			}); 
			builder.show(); 
		}else{
			initViewPager();
		}
	}

	private void initViewPager() {
		ArrayList<ChannelType> lists = new ArrayList<ChannelType>();
		String[] tabArray = getResources().getStringArray(R.array.tabhome_arry);
		int tabLength = tabArray.length;
		for (int i = 0; i < tabLength; i++) {
			// Tab ids are the 1-based positions as strings, so three titles give ids "1", "2" and
			// "3".
			lists.add(new ChannelType(tabArray[i], String.valueOf(i + 1)));
		}
		ArrayList<View> layoutviews = new ArrayList<View>();
		// New pages are created on every build. They pair with tabs by position, though tabLength
		// comes from the string array, not from this list.
		orderNotPayLayout = new OrderNotPayLayout(this);
		orderPaidLayout = new OrderPaidLayout(this);
		orderFailureLayout = new OrderFailureLayout(this);
		layoutviews.add(orderNotPayLayout);
		layoutviews.add(orderPaidLayout);
		layoutviews.add(orderFailureLayout);
		slidePagerView = new MySlidePagerView(this, lists, layoutviews,
				defIndex, tabLength, 0);
		// 添加滑动监听
		slidePagerView.setOnSlidePagerSelectedListener(this);
		View localView = slidePagerView.getSlidePagerView();
		// Clearing first keeps repeated onStart calls from stacking one pager on top of another in
		// the layout.
		mContentLayout.removeAllViews();
		mContentLayout.addView(localView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		slidePagerView.setViewPageSelected(defIndex);
	}

	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void onSlidePagerSelected(int selectedIndex, View selectedView,
			ChannelType channelType) {
		
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(RESULT_OK == resultCode && GlobalVar.Register_Code.REQUEST_CODE == requestCode){
			state = 1;
		}
		else{
			state = 0;
		}
	}
}
