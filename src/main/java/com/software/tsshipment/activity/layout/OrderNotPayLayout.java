/*
 * Shows the logged-in user's list of unpaid orders. The constructor inflates the layout, wires the
 * pull-to-refresh list with a footer, then sends the first-page request through
 * TaskClient.requestOrderNot. Replies come back as Messages to myHanlder, which parses the JSON
 * and calls refresh. refresh branches on listState, so every path sets listState before calling
 * initialize. listState, totalPage, nextPage and the list's integer tag are shared between the
 * scroll listener, the handler and refresh.
 */
package com.software.tsshipment.activity.layout;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.adapter.OrderNotPayAdapter;
import com.software.tsshipment.beans.OrderNotPayItem;
import com.software.tsshipment.beans.OrderNotPayItemBean;
import com.software.tsshipment.beans.task.CommonAsyncTaskResult;
import com.software.tsshipment.service.TaskClient;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MessageWhat.TabOrder_Msg;
import com.software.tsshipment.utils.MyTextUtils;
import com.software.tsshipment.utils.NetworkUtil;
import com.software.tsshipment.utils.ToastUtils;
import com.software.tsshipment.utils.parser.TabOrderJsonUtil;
import com.software.tsshipment.view.OSCPullToRefreshListView;

import java.util.ArrayList;

public class OrderNotPayLayout  extends RelativeLayout implements
		View.OnClickListener {

	private static final String TAG = "OrderNotPayLayout";
	private View network_nodata;

	/**
	 * Null until initcommentListView finds it; that method checks for null so the footer and
	 * listeners are added only once.
	 */
	private OSCPullToRefreshListView listView = null;
	/**
	 * listState values: INIT and REFRESH both make refresh replace every row, MORE takes a
	 * separate branch.
	 */
	private static final int LIST_INIT = 1;
	private static final int LIST_REFRESH = 2;
	private static final int LIST_MORE = 3;
	/**
	 * Threshold in refresh: a reply of 1000 or more items sets the tag to 1 (may load more), fewer
	 * sets it to 3 (complete).
	 */
	public static final String PAGE_SIZE = "1000";
	private static final String firstPage = "1";
	private View mLoading;

	private OrderNotPayAdapter adapter;
	/**
	 * Null before the first successful reply; the scroll listener skips paging while it is null or
	 * "1".
	 */
	private String totalPage;
	private String nextPage;
	private int listState;
	private View lvQuestion_footer;
	private TextView lvQuestion_foot_more;
	private ProgressBar lvQuestion_foot_progress;

	private Activity mActivity;

	/**
	 * initView must add the layout before the findViewById calls, and initcommentListView must run
	 * before initialize, which may touch listView.
	 */
	public OrderNotPayLayout(Activity activity) {
		super(activity);
		mActivity = activity;
		initView();

		mLoading = findViewById(R.id.loading);
		network_nodata = findViewById(R.id.newwork_nodata);
		network_nodata.setOnClickListener(this);
		initcommentListView();

		listState = LIST_INIT;
		mLoading.setVisibility(View.VISIBLE);
		initialize(firstPage);
	}

        @Override
	public void onStartTemporaryDetach() {
	    super.onStartTemporaryDetach();
  }
	
	private void initView() {
		// Inflated without a root; addView then places it inside this RelativeLayout.
		View loclAudioView = LayoutInflater.from(mActivity).inflate(R.layout.layout_ordernotpay, null);		
		addView(loclAudioView);			
	}
	
	/**
	 * Three outcomes: no network shows the retry view, an empty login id shows a toast, otherwise
	 * a request is sent. Both early exits hide the spinner and finish the refresh header.
	 */
	private void initialize(String page) {
		// 只有在网络可用的情况下才访问网络
		if (NetworkUtil.isNetworkAvaliable(mActivity)) {
			network_nodata.setVisibility(View.GONE);
			if (MyTextUtils.isEmpty(GlobalVar.REG_ID)) {
				ToastUtils.toast(mActivity, "请先登录");
				mLoading.setVisibility(View.GONE);
				listView.onRefreshComplete(mActivity.getString(R.string.pull_to_refresh_update));
			} else {
				// Asynchronous: the outcome reaches myHanlder as a success or failure Message, and
				// page is forwarded unchanged.
				TaskClient.requestOrderNot(mActivity, myHanlder, "0",GlobalVar.REG_ID, page);
			}

		} else {
			network_nodata.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
			listView.onRefreshComplete(mActivity.getString(R.string.pull_to_refresh_update));
		}
	}

	@Override
	public void onClick(View v) {

		// The no-network view doubles as a retry button that starts again from page one.
		if (v == network_nodata) {
			// 重新加载
			listState = LIST_INIT;
			mLoading.setVisibility(View.VISIBLE);
			initialize(firstPage);
		} 
	
	}

	/**
	 * 初始化列表视图
	 */
	private void initcommentListView() {
		if (null == listView) {
			listView = (OSCPullToRefreshListView) findViewById(R.id.listView);
			// 数据处理
			adapter = new OrderNotPayAdapter(mActivity);

			// The footer's text and progress bar start hidden and are shown by refresh and the
			// scroll listener.
			lvQuestion_footer = mActivity.getLayoutInflater().inflate(R.layout.osc_listview_footer, null);
			lvQuestion_foot_more = (TextView) lvQuestion_footer.findViewById(R.id.listview_foot_more);
			lvQuestion_foot_progress = (ProgressBar) lvQuestion_footer.findViewById(R.id.listview_foot_progress);
			lvQuestion_foot_more.setVisibility(View.GONE);
			lvQuestion_foot_progress.setVisibility(View.GONE);
			listView.addFooterView(lvQuestion_footer);

			listView.setAdapter(adapter);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Forwards the event to the list itself so its pull-to-refresh handling still
					// sees scroll changes.
					listView.onScrollStateChanged(view, scrollState);
					// 数据尚未加载或只有一页时就不进行滚动的加载
					if (totalPage == null || totalPage.equals("1")) {
						return;
					}
					// 判断是否滚动到底部
					boolean scrollEnd = false;
					try {
						// The bottom is reached when the footer is the last visible position; any
						// exception from the lookup is treated as not at the bottom.
						if (view.getPositionForView(lvQuestion_footer) == view
								.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
						scrollEnd = false;
					}

					// 列表状态：1 待加载，2 加载中，3 已加载完，4 无数据
					int lvDataState = Integer.parseInt(listView.getTag().toString());
					// Requires tag 1. Switching the tag to 2 first means further scrolls cannot
					// send another request until refresh sets the tag again.
					if (scrollEnd && lvDataState == 1) {
						listView.setTag(2);
						lvQuestion_foot_more.setText(R.string.load_ing);
						lvQuestion_foot_progress.setVisibility(View.VISIBLE);
						LogHelper.i(TAG, "onScrollStateChanged,请求加载更多");

						listState = LIST_MORE;
						initialize(nextPage);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					listView.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}
			});
			// Pulling down sets listState to REFRESH and asks for page one, so the reply replaces
			// the current rows.
			listView.setOnRefreshListener(new OSCPullToRefreshListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					listState = LIST_REFRESH;
					mLoading.setVisibility(View.VISIBLE);
					initialize(firstPage);
					// 当前pager刷新只重新获取第一页
				}
			});
		}
	}

	// 该Handler接收请求返回的列表数据，根据listState的状态来判断是刷新还是加载更多
	private Handler myHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TabOrder_Msg.GET_ORDERNOT_DATA_FAIL: // 请求失败
				mLoading.setVisibility(View.GONE);
				listView.onRefreshComplete(mActivity.getString(R.string.pull_to_refresh_update));
				CommonAsyncTaskResult ret1 = (CommonAsyncTaskResult) msg.obj;
				// A failed request hides the spinner and keeps any existing rows; the retry view
				// shows only when the adapter is empty.
				if (adapter.getCount() == 0) {
					network_nodata.setVisibility(View.VISIBLE);
				} else {
					network_nodata.setVisibility(View.GONE);
				}
				if (ret1.jsonObject == null) {
					LogHelper.i(TAG, "handleMessage,ret.jsonobject isnull");
					return;
				}
				break;
			case TabOrder_Msg.GET_ORDERNOT_DATA_SUCCESS: // 请求成功
				mLoading.setVisibility(View.GONE);
				listView.onRefreshComplete(mActivity.getString(R.string.pull_to_refresh_update));
				CommonAsyncTaskResult ret2 = (CommonAsyncTaskResult) msg.obj;
				if (ret2.jsonObject == null) {
					LogHelper.i(TAG,
							"handleMessage,login success.jsonobject isnull");
					return;
				} else {
					LogHelper.i(TAG, "handleMessage, success: "
							+ ret2.jsonObject);
				}
				// Both success and error replies are parsed into an OrderNotPayItem whose rtn_code
				// decides what happens next.
				OrderNotPayItem homeItem = TabOrderJsonUtil.parseByJsonOrderNot(ret2.jsonObject);
				// Only rtn_code "00" updates the list. Any other code shows a toast.
				if (homeItem.rtn_code.equals("00"))
				{
				// totalPage is set to "1" on each success, so the reply counts as the only page
				// and scroll paging stays off.
				totalPage = "1";
				refresh(listState, homeItem.paramList, "");
				}else
					ToastUtils.toast(mActivity, "请求数据失败");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * type_id is the listState that was current when the request was sent. updatetime is appended
	 * to the refresh-complete label and is "" from the handler.
	 */
	public void refresh(int type_id, ArrayList<OrderNotPayItemBean> commentList,
			String updatetime) {
		switch (type_id) {
		case LIST_INIT:
		case LIST_REFRESH:
			LogHelper.i(TAG, "refresh,首次加载数据,listsize=");
			try {
				mLoading.setVisibility(View.GONE);
				listView.onRefreshComplete(mActivity
						.getString(R.string.pull_to_refresh_update)
						+ updatetime);
				// A null or empty list empties the rows and shows the no-data view.
				if (commentList == null || commentList.isEmpty()) {
					network_nodata.setVisibility(View.VISIBLE);
					adapter.getmArrayList().clear();
					adapter.notifyDataSetChanged();
					return;
				}

				// Jumps back to the first row before swapping the adapter's contents for the new
				// list.
				listView.setSelection(0);
				adapter.getmArrayList().clear();
				adapter.setmArrayList(commentList);
				lvQuestion_foot_more.setVisibility(View.VISIBLE);
				LogHelper.i(TAG, "refresh,commentList=" + commentList.size());
				// The list is non-empty here. For example, 40 items is below 1000, so the tag
				// becomes 3 with the load_full footer; 1000 or more sets tag 1 with load_more.
				if (commentList.size() == 0) {
					listView.setTag(4);
					lvQuestion_foot_more.setText(R.string.load_empty);
				} else if (commentList.size() < Integer
						.parseInt(PAGE_SIZE)) {
					listView.setTag(3);
					adapter.notifyDataSetChanged();
					lvQuestion_foot_progress.setVisibility(View.GONE);
					lvQuestion_foot_more.setText(R.string.load_full);
				} else if (commentList.size() >= Integer
						.parseInt(PAGE_SIZE)) {
					listView.setTag(1);
					adapter.notifyDataSetChanged();
					lvQuestion_foot_more.setText(R.string.load_more);
				}
			} catch (Exception e) {
			}
			break;
		// Decides from nextPage against totalPage, parsed as integers. Past the last page the tag
		// becomes 3 and the footer shows full; otherwise the tag returns to 1. The adapter
		// receives the new list either way.
		case LIST_MORE:
			try {
				LogHelper.i(TAG, "refresh,listmore=" + commentList.size());
				if (Integer.parseInt(nextPage) > Integer
						.parseInt(totalPage)) {
					listView.setTag(3);
					adapter.setmArrayList(commentList);
					adapter.notifyDataSetChanged();
					lvQuestion_foot_progress.setVisibility(View.GONE);
					lvQuestion_foot_more.setText(R.string.load_full);
				} else if (Integer.parseInt(nextPage) <= Integer
						.parseInt(totalPage)) {
					listView.setTag(1);
					adapter.setmArrayList(commentList);
					adapter.notifyDataSetChanged();
					lvQuestion_foot_more.setText(R.string.load_more);
				}
			} catch (Exception e) {
			}
			break;
		}
	}
	
	/**
	 * Logs only; the list is not reloaded or changed.
	 */
	public void pageSelected()
	{
		LogHelper.v(TAG, "pageSelected, ");
	}
}
