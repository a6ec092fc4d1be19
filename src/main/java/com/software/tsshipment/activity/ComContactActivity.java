/*
 * Shows and manages the list of frequent passengers. Every onResume asks TaskClient.QueryCperson
 * for the list, and the result comes back as a message to myHanlder, which either fills
 * CpersonAdapter or shows the no-data layout. A long press asks for confirmation and passes the
 * entry's tname to TaskClient.DeleteCperson; a successful delete re-runs the query. A tap either
 * hands the position back to the caller (state 1) or opens AddCpersonActivity on that entry, and
 * the add button opens the same screen with index -1. The last parsed list is kept in item, which
 * the long-press handler reads.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.adapter.CpersonAdapter;
import com.software.tsshipment.beans.CpersonItem;
import com.software.tsshipment.beans.task.CommonAsyncTaskResult;
import com.software.tsshipment.service.TaskClient;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MessageWhat.DeleteCperson_Msg;
import com.software.tsshipment.utils.MessageWhat.QueryCperson_Msg;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.utils.NetworkUtil;
import com.software.tsshipment.utils.ToastUtils;
import com.software.tsshipment.utils.parser.ListJsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ComContactActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private static final String TAG = "ComContactActivity";
	private Button btn_back;
	private ImageButton btn_save;
	private TextView text_title;
	private View mNoDataLayout;
	private CpersonAdapter adapter;
	private ListView mListView;
	private View mLoading;
	private JSONObject obj;
	/**
	 * Last parsed query result; its paramList is what the adapter shows, so row position p
	 * corresponds to item.paramList.get(p).
	 */
	private CpersonItem item;
	/**
	 * Read once from the launching intent: 1 makes this a picker that returns the tapped position,
	 * and any other value (default 0) means browse and edit.
	 */
	private int state = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contable_listview);
		LogHelper.i(TAG, "oncreat");
		state = this.getIntent().getIntExtra("state", 0);
		initView();

	}

	/**
	 * Querying in onResume rather than onCreate reloads the list each time the user comes back,
	 * for example after adding or editing a passenger in AddCpersonActivity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogHelper.w(TAG, "onrestart");
		initialize();
	}

	private void initView() {
		mLoading = findViewById(R.id.loading);
		text_title = (TextView) findViewById(R.id.titleText);
		text_title.setText("常用乘车人");
		mNoDataLayout = findViewById(R.id.ivNoTask);
		btn_back = (Button) findViewById(R.id.titleBack);
		btn_save = (ImageButton) findViewById(R.id.titleAdd);
		mListView = (ListView) findViewById(R.id.mlistview);
		// The adapter starts empty; rows appear only after a successful query hands it a list.
		adapter = new CpersonAdapter(this, this);
		mListView.setAdapter(adapter);
		btn_back.setVisibility(View.VISIBLE);
		btn_save.setVisibility(View.VISIBLE);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);

	}

	private void initialize() {
		// With no network nothing is shown or changed: no loading view, no request, and the
		// current rows stay.
		if (NetworkUtil.isNetworkAvaliable(this)) {
			mNoDataLayout.setVisibility(View.GONE);
			mLoading.setVisibility(View.VISIBLE);
			TaskClient.QueryCperson(this, myHanlder);
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so it handles messages there
	 * and may touch views directly; message codes come from QueryCperson_Msg and
	 * DeleteCperson_Msg.
	 */
	private Handler myHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case QueryCperson_Msg.GET_CPERSON_FAIL:
				CommonAsyncTaskResult obj = (CommonAsyncTaskResult) msg.obj;
				mLoading.setVisibility(View.GONE);
				mNoDataLayout.setVisibility(View.VISIBLE);
				break;
			case QueryCperson_Msg.GET_CPERSON_SUCCESS:
				mLoading.setVisibility(View.GONE);
				CommonAsyncTaskResult ret = (CommonAsyncTaskResult) msg.obj;
				// A success message without a JSON body leaves the loading view hidden and the
				// list as it was.
				if (ret.jsonObject == null) {
					LogHelper.i(TAG,
							"handleMessage,login success.jsonobject isnull");
					break;
				}
				LogHelper.i(TAG + "json", ret.jsonObject.toString());
				item = ListJsonUtil.parseByCperson(ret.jsonObject);
				// An empty result clears the adapter with a fresh list, so rows from an earlier
				// query do not linger after the last passenger is deleted.
				if ((item.paramList == null || item.paramList.isEmpty())) {
					LogHelper.w(TAG,
							"enclosing_method,hotapps success list is null");
					mNoDataLayout.setVisibility(View.VISIBLE);
					adapter.setmList(new ArrayList<>());
					adapter.notifyDataSetChanged();
					break;
				}
				adapter.setmList(item.paramList);
				adapter.notifyDataSetChanged();
				break;
			// A failed delete is shown like a failed query, by the no-data layout, while the
			// existing rows stay in the adapter.
			case DeleteCperson_Msg.GET_DELETECPERSON_FAIL:
				CommonAsyncTaskResult obj1 = (CommonAsyncTaskResult) msg.obj;
				mLoading.setVisibility(View.GONE);
				mNoDataLayout.setVisibility(View.VISIBLE);
				break;
			case DeleteCperson_Msg.GET_DELETECPERSON_SUCCESS:
				mLoading.setVisibility(View.GONE);
				CommonAsyncTaskResult ret2 = (CommonAsyncTaskResult) msg.obj;
				if (ret2.jsonObject == null) {
					LogHelper.i(TAG,
							"handleMessage,login success.jsonobject isnull");
					break;
				}
				String rtn_code = null;
				String rtn_msg = null;
				LogHelper.i(TAG + "json", ret2.jsonObject.toString());

				// The copy in obj2 is used only for has() checks, while values are read from the
				// original jsonObject. A missing rtn_code becomes "", which leads to the no-data
				// layout, and a missing rtn_msg stays null.
				try {
					JSONObject obj2 = new JSONObject(ret2.jsonObject
							.toString());
					if (obj2.has("rtn_code")) {
						rtn_code = ret2.jsonObject.getString("rtn_code");
					} else {
						rtn_code = "";
					}
					if (obj2.has("rtn_msg")) {
						rtn_msg = ret2.jsonObject.getString("rtn_msg");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (MyTextUtils.isEmpty(rtn_code)) {
					mNoDataLayout.setVisibility(View.VISIBLE);
					break;
				}
				// Any code other than "00" shows the server message and leaves the list untouched.
				if (!rtn_code.equals("00")) {
					ToastUtils.toast(ComContactActivity.this, rtn_msg);
					break;
				}
				// Re-queries so the list is redrawn without the deleted entry; the toast appears
				// at once while the reload runs.
				initialize();
				ToastUtils.toast(ComContactActivity.this, "删除成功！");
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == mListView) {
			// In picker mode the tapped position goes back in the result intent under "index" and
			// this screen closes.
			if (state == 1) {
				Intent intent = new Intent(this, CarDetailShowActivity.class);
				intent.putExtra("index", position);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// In browse mode AddCpersonActivity gets the row position under "index"; the add
				// button passes -1 instead, a value no row can have.
				Intent intent = new Intent(this, AddCpersonActivity.class);
				intent.putExtra("index", position);
				CommonUtils.startActivity(this, intent);
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
		} else if (v == btn_save) {
			Intent intent = new Intent(this, AddCpersonActivity.class);
			intent.putExtra("index", -1);
			CommonUtils.startActivity(this, intent);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		if (parent == mListView) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示！")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("确定删除该联系人？").setNegativeButton("取消", null);
			// The name to delete is read when the user confirms, from item as it is at that
			// moment, using the position captured at the long press.
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TaskClient.DeleteCperson(ComContactActivity.this,
							myHanlder, item.paramList.get(position).tname);
				}
			});
			builder.show();
		}
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}
}
