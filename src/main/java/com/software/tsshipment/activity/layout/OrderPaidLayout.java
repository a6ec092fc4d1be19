/*
 * Shows the paid-order list in a pull-to-refresh list view and loads it from the server. The
 * constructor inflates the layout, wires the list, footer and listeners, then requests page 1.
 * initialize checks network and login before calling TaskClient.requestOrderAlready with
 * myHanlder, whose reply handler parses the JSON and passes the rows to refresh. listState records
 * which kind of request is pending (first load, pull refresh or load-more), and refresh uses it to
 * decide whether rows are replaced or appended. The list view's tag holds the paging state that
 * the scroll listener checks before asking for another page.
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
import com.software.tsshipment.adapter.OrderPaidAdapter;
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

public class OrderPaidLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * These three values serve twice: as listState, the kind of request in flight, and as the list
     * view's tag, where LIST_INIT means another page may be loaded, LIST_REFRESH that a load-more
     * request is pending and LIST_MORE that everything is shown.
     */
    private static final int LIST_INIT = 1;
    private static final int LIST_REFRESH = 2;
    private static final int LIST_MORE = 3;


    private static final String TAG = "OrderPaidLayout";

    private Activity mActivity;

    private View mLoading;
    private View network_nodata;

    private OSCPullToRefreshListView listView = null;
    private View lvQuestion_footer;
    private TextView lvQuestion_foot_more;
    private ProgressBar lvQuestion_foot_progress;///加载时显示的ProgressBar

    private OrderPaidAdapter adapter;

    /**
     * Paging values are kept as strings and read with Integer.parseInt; totalPage stays null until
     * the first successful reply.
     */
    private String nextPage;
    private String totalPage;
    private int listState;
    private static final String firstPage = "1";
    /**
     * Sent as the first request argument of every order request.
     */
    private static final String UserAction = "1";
    /**
     * Row count at or above which refresh offers another page.
     */
    public static final String PAGE_SIZE = "1000";


    /**
     * Runs on the Looper of the thread that builds this layout; for both handled cases msg.obj is
     * cast to CommonAsyncTaskResult.
     */
    private Handler myHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                // On failure the existing rows stay; the no-data view appears only when nothing is
                // listed yet.
                case TabOrder_Msg.GET_ORDERALREADY_DATA_FAIL:
                    mLoading.setVisibility(GONE);
                    listView.onRefreshComplete(mActivity.getString(R.string.pull_to_refresh_update));
                    CommonAsyncTaskResult ret = (CommonAsyncTaskResult) msg.obj;

                    if (adapter.getCount() == 0) {
                        network_nodata.setVisibility(VISIBLE);
                    } else {
                        network_nodata.setVisibility(GONE);
                    }
                    if (ret.jsonObject == null) {
                        LogHelper.i(TAG, "handleMessage,ret.jsonobject isnull");
                        return;
                    }
                    break;

                case TabOrder_Msg.GET_ORDERALREADY_DATA_SUCCESS:
                    mLoading.setVisibility(GONE);
                    listView.onRefreshComplete(mActivity.getString(R.string.pull_to_refresh_update));
                    CommonAsyncTaskResult ret2 = (CommonAsyncTaskResult) msg.obj;

                    if (ret2.jsonObject == null) {
                        LogHelper.i(TAG, "handleMessage,login success.jsonobject isnull");
                        return;
                    }
                    LogHelper.i(TAG, "handleMessage, success: " + ret2.jsonObject);
                    OrderNotPayItem homeItem = TabOrderJsonUtil.parseByJsonOrderNot(ret2.jsonObject);
                    // Any rtn_code other than "00" keeps the current rows and shows a toast.
                    if (homeItem.rtn_code.equals("00")) {
                        // Setting totalPage to "1" makes the scroll listener return before its
                        // load-more check, so this screen fetches a single page.
                        totalPage = "1";
                        // listState, set by whoever started the request, decides whether refresh
                        // replaces or appends the rows; the empty string adds no update time to
                        // the header text.
                        refresh(listState, homeItem.paramList, "");
                    } else {
                        ToastUtils.toast(mActivity, "请求数据失败");
                    }
                    break;
                default:
                    break;
            }

        }
    };

    public OrderPaidLayout(Activity context) {
        super(context);
        this.mActivity = context;
        // initView must run first because every findViewById below searches the child it adds; the
        // list must be set up before initialize, whose early exits call
        // listView.onRefreshComplete.
        initView();
        mLoading = findViewById(R.id.loading);
        network_nodata = findViewById(R.id.newwork_nodata);
        network_nodata.setOnClickListener(this);
        this.initcommentListView();

        listState = LIST_INIT;
        mLoading.setVisibility(View.VISIBLE);
        initialize(firstPage);

    }

    private void initView() {
        // Inflating with a null parent and then adding the view makes it this layout's child,
        // which the constructor's findViewById calls search.
        View loclAudioView = LayoutInflater.from(mActivity).inflate(R.layout.layout_orderpaid, null);
        this.addView(loclAudioView);


    }

    //加载JSON数据
    private void initialize(String page) {

        // Both early exits hide the spinner and close the pull-refresh header so the screen does
        // not stay in a loading state.
        if (!NetworkUtil.isNetworkAvaliable(mActivity)) {
            network_nodata.setVisibility(View.VISIBLE);
            mLoading.setVisibility(GONE);
            listView.onRefreshComplete(mActivity.getString(R.string.pull_to_refresh_update));
            return;
        } else {
            network_nodata.setVisibility(View.GONE);
        }

        if (MyTextUtils.isEmpty(GlobalVar.REG_ID)) {
            ToastUtils.toast(mActivity, "请先登录");
            mLoading.setVisibility(GONE);
            listView.onRefreshComplete(mActivity.getString(R.string.pull_to_refresh_update));
            return;
        } else {
            // The reply arrives later through myHanlder; nothing here waits for it.
            TaskClient.requestOrderAlready(mActivity, myHanlder, UserAction, GlobalVar.REG_ID, page);
        }


    }

    private void initcommentListView() {
        // The null check keeps the list, adapter and footer from being created twice.
        if (listView == null) {
            listView = (OSCPullToRefreshListView) findViewById(R.id.listView);
            adapter = new OrderPaidAdapter(mActivity);
            lvQuestion_footer = mActivity.getLayoutInflater().inflate(
                    R.layout.osc_listview_footer, null);
            lvQuestion_foot_more = (TextView) lvQuestion_footer
                    .findViewById(R.id.listview_foot_more);
            lvQuestion_foot_progress = (ProgressBar) lvQuestion_footer
                    .findViewById(R.id.listview_foot_progress);
            // The footer starts hidden; refresh shows its text once rows arrive.
            lvQuestion_foot_more.setVisibility(View.GONE);
            lvQuestion_foot_progress.setVisibility(View.GONE);
            listView.addFooterView(lvQuestion_footer);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {
                    // Each scroll event is passed on to the list view's own handlers before the
                    // paging logic runs.
                    listView.onScrollStateChanged(view, scrollState);
                    // totalPage is null before any successful reply and "1" after one, so in both
                    // cases no further page is requested.
                    if (totalPage == null || totalPage.equals("1")) {
                        return;
                    }
                    boolean scrollEnd = false;
                    // The user has reached the end when the footer is the last visible row; any
                    // exception is treated as not at the end.
                    try {
                        if (view.getPositionForView(lvQuestion_footer) == view
                                .getLastVisiblePosition())
                            scrollEnd = true;
                    } catch (Exception e) {
                        scrollEnd = false;
                    }
                    // The tag check lets only one load-more request run: it moves to LIST_REFRESH
                    // here and back to LIST_INIT or LIST_MORE in refresh.
                    int lvDataState = Integer.parseInt(listView.getTag().toString());
                    if (scrollEnd && lvDataState == LIST_INIT) {
                        listView.setTag(LIST_REFRESH);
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
            listView.setOnRefreshListener(new OSCPullToRefreshListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Marks the request as a pull refresh so refresh replaces the rows with page
                    // 1.
                    listState = LIST_REFRESH;
                    mLoading.setVisibility(View.VISIBLE);
                    initialize(firstPage);
                }
            });
        }
    }

    /**
     * Updates rows and footer for a reply: type_id is one of the LIST_ constants, commentList the
     * parsed rows and updatetime text added after the header's update label. Exceptions in either
     * branch are caught and dropped.
     */
    public void refresh(int type_id, ArrayList<OrderNotPayItemBean> commentList, String updatetime) {
        switch (type_id) {
            case LIST_INIT:
            case LIST_REFRESH:
                //首次加载数据
                LogHelper.i(TAG, "refresh,首次加载数据,listsize=");
                try {
                    mLoading.setVisibility(GONE);
                    listView.onRefreshComplete(mActivity.getString(R.string.pull_to_refresh_update) + updatetime);
                    // A null or empty list empties the rows and shows the no-data view.
                    if ((commentList == null || commentList.isEmpty())) {
                        network_nodata.setVisibility(VISIBLE);
                        // Emptying the adapter's own list and notifying removes rows left from an
                        // earlier load.
                        adapter.getmArrayList().clear();
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    listView.setSelection(0);
                    // Clearing first turns setmArrayList's append into a replace.
                    adapter.getmArrayList().clear();
                    adapter.setmArrayList(commentList);
                    lvQuestion_foot_more.setVisibility(View.VISIBLE);
                    LogHelper.i(TAG, "refresh,commentList=" + commentList.size());
                    if (commentList.size() == 0) {
                        listView.setTag(4);
                        lvQuestion_foot_more.setText(R.string.load_empty);
                    } else if (commentList.size() < Integer.parseInt(PAGE_SIZE)) {
                        listView.setTag(LIST_MORE);
                        adapter.notifyDataSetChanged();
                        lvQuestion_foot_progress.setVisibility(View.GONE);
                        lvQuestion_foot_more.setText(R.string.load_full);
                    } else if (commentList.size() >= Integer.parseInt(PAGE_SIZE)) {
                        listView.setTag(LIST_INIT);
                        adapter.notifyDataSetChanged();
                        lvQuestion_foot_more.setText(R.string.load_more);
                    }
                } catch (Exception e) {
                }

                break;
            case LIST_MORE:
                try {
                    LogHelper.i(TAG, "refresh,listmore=" + commentList.size());
                    // Example: nextPage 3 and totalPage 2 means all pages are in, so the tag
                    // becomes LIST_MORE; with nextPage 2 it returns to LIST_INIT. Either way the
                    // rows are appended, and a value that fails to parse ends the branch in the
                    // catch.
                    if (Integer.parseInt(nextPage) > Integer.parseInt(totalPage)) {
                        listView.setTag(LIST_MORE);
                        adapter.setmArrayList(commentList);
                        adapter.notifyDataSetChanged();
                        lvQuestion_foot_progress.setVisibility(View.GONE);
                        lvQuestion_foot_more.setText(R.string.load_full);
                    } else if (Integer.parseInt(nextPage) <= Integer.parseInt(totalPage)) {
                        listView.setTag(LIST_INIT);
                        adapter.setmArrayList(commentList);
                        adapter.notifyDataSetChanged();
                        lvQuestion_foot_more.setText(R.string.load_more);
                    }
                } catch (Exception e) {
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Tapping the no-data view retries from page 1 as a first load.
        if (v == network_nodata) {
            listState = LIST_INIT;
            mLoading.setVisibility(View.VISIBLE);
            initialize(firstPage);
        }

    }


    /**
     * Only logs; selecting the page does not reload the list.
     */
    public void pageSelected() {
        LogHelper.v(TAG, "pageSelected, ");

    }
}
