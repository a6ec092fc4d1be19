/*
 * Lists the passenger schedule for one day between a start station and a destination, both taken
 * from the launching intent along with the first date. The date shown in text_rq is the working
 * state: it is set at creation, moved a day back or forward by the buttons, and read again with
 * its dashes stripped for every request. Each onResume and each day step shows the spinner and
 * calls TaskClient.requestList with myHanlder. Its messages hide the spinner and then either fill
 * the adapter and result count or clear the list and show the no-data view. Tapping a row opens
 * the detail screen with the same route and date.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.adapter.TimeTableAdapter;
import com.software.tsshipment.beans.CarItem;
import com.software.tsshipment.beans.CarItemBean;
import com.software.tsshipment.beans.task.CommonAsyncTaskResult;
import com.software.tsshipment.service.TaskClient;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MathUtil;
import com.software.tsshipment.utils.MessageWhat.CarList_Msg;
import com.software.tsshipment.utils.NetworkUtil;
import com.software.tsshipment.utils.parser.ListJsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 客运时刻表
 *
 */
public class TimeTableActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private static final String TAG = "TimeTableActivity";
    private Button btn_back;
    private Button btn_before;//上一天
    private Button btn_after;//下一天
    private TextView text_title,text_jg,text_rq;
    private ListView mListView;
    private View mNoDataLayout;//无数据
    private TimeTableAdapter adapter;
    private String drive_date;//日期
    private String rst_name;//始发站
    private String dst_name;//目的地
    private View mLoading;//加载动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timetable_listview);
        LogHelper.i(TAG, "oncreat");
        // getStringExtra returns null for a missing key. drive_date goes through
        // MathUtil.formatDate to give the first displayed date.
        drive_date = getIntent().getStringExtra(GlobalVar.DRIVE_DATE);
        rst_name = getIntent().getStringExtra(GlobalVar.RST_NAME);
        dst_name = getIntent().getStringExtra(GlobalVar.DST_NAME);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.w(TAG, "onrestart");
        // Loading here rather than in onCreate refetches the list each time the screen comes back
        // to the foreground, such as after the detail screen closes.
        initialize();
    }

    private void initView() {
        /** 加载时显示的布局 */
        mLoading = findViewById(R.id.loading);
        text_title=(TextView)findViewById(R.id.titleText);
        text_jg=(TextView)findViewById(R.id.text_jg);
        text_rq = (TextView)findViewById(R.id.text_rq);
        text_title.setText("客运时刻表");
        text_rq.setText(MathUtil.formatDate(drive_date));
        LogHelper.i("TimeTableActivity---------", drive_date);
        mNoDataLayout = findViewById(R.id.ivNoTask);
        btn_back=(Button)findViewById(R.id.titleBack);
        btn_before = (Button)findViewById(R.id.btn_before);
        btn_after = (Button)findViewById(R.id.btn_after);
        mListView = (ListView) findViewById(R.id.mlistview);
        adapter = new TimeTableAdapter(this, this);
        mListView.setAdapter(adapter);
        btn_back.setVisibility(View.VISIBLE);
        mListView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);
        btn_before.setOnClickListener(this);
        btn_after.setOnClickListener(this);
    }

    private void initialize(){
        // Without a network the method returns before touching any view, so no request is sent and
        // the screen keeps its current state.
        if (!NetworkUtil.isNetworkAvaliable(this)) {
            return;
        }
        mNoDataLayout.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        // The date comes from text_rq, not drive_date, so a resume after stepping days reloads the
        // day on screen. Any '-' separators are removed first.
        TaskClient.requestList(TimeTableActivity.this, myHanlder,text_rq.getText().toString().replace("-",""),rst_name,dst_name);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (arg0 == mListView) {
            CarItemBean selected = (CarItemBean) adapter.getItem(arg2);
            Intent intent = new Intent(this,CarDetailShowActivity.class);
            // The row position and the date and route keys are passed on together, so the detail
            // screen gets the selected index along with the query that produced the list.
            intent.putExtra("index", arg2);
            intent.putExtra(GlobalVar.DRIVE_DATE,text_rq.getText().toString().replace("-",""));//date
            intent.putExtra(GlobalVar.RST_NAME, rst_name);
            intent.putExtra(GlobalVar.DST_NAME,dst_name);
            CommonUtils.startActivity(this,intent);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == btn_back){   //返回按钮
            finish();
        }
        else if(v == btn_before){//上一天
            // MathUtil.getDateStr shifts the displayed date by the given number of days, -1 here
            // and +1 below. Writing the result back to text_rq makes it the date for this request
            // and for later ones.
            String str_rqb = MathUtil.getDateStr(text_rq.getText().toString(), -1);
            text_rq.setText(str_rqb);
            initializetobtn();
        }
        else if(v == btn_after){ //下一天
            String str_rqj = MathUtil.getDateStr(text_rq.getText().toString(),1);
            text_rq.setText(str_rqj);
            initializetobtn();
        }
    }
    /**
     * Same steps as initialize, run after the displayed date has changed.
     */
    private void initializetobtn(){
        if(!NetworkUtil.isNetworkAvaliable(this)){
            return;
        }
        mNoDataLayout.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        TaskClient.requestList(TimeTableActivity.this,myHanlder,text_rq.getText().toString().replace("-", ""),rst_name,dst_name);
    }

    private Handler myHanlder = new Handler() {
        public void handleMessage(Message msg) {
            CommonAsyncTaskResult ret;
            switch (msg.what) {
                // On failure the spinner is hidden, the no-data view shown and the rows of the
                // day shown before are cleared.
                case CarList_Msg.GET_CARLIST_FAIL:
                    ret = (CommonAsyncTaskResult) msg.obj;
                    mLoading.setVisibility(View.GONE);
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    adapter.getmList().clear();
                    adapter.notifyDataSetChanged();
                    break;
                case CarList_Msg.GET_CARLIST_SUCCESS:
                    // The spinner is hidden before the null check, so a success without JSON
                    // leaves the previous rows and result count on screen.
                    mLoading.setVisibility(View.GONE);
                    ret = (CommonAsyncTaskResult) msg.obj;
                    if(ret.jsonObject==null){
                        LogHelper.i(TAG, "handleMessage,login success.jsonobject isnull");
                        break;
                    }
                    LogHelper.i("TimeTableActivity" + "json*--*-*-*-:", ret.jsonObject.toString());
                    CarItem carItem = ListJsonUtil.parseByJsonList(ret.jsonObject);
                    // Empties the list, then returns out of handleMessage.
                    if(carItem.paramList==null||carItem.paramList.isEmpty()){
                        LogHelper.w(TAG, "enclosing_method,hotapps success list is null");
                        text_jg.setText("0个结果");
                        mNoDataLayout.setVisibility(View.VISIBLE);
                        adapter.getmList().clear();
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // The count shown is the size of the parsed list, so 12 rows give "12个结果".
                    text_jg.setText(carItem.paramList.size()+"个结果");
                    // The new list goes to the adapter, and notifyDataSetChanged then redraws the
                    // rows.
                    adapter.setmList(carItem.paramList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    //将24小时制的时间1230转换为12:30格式
    public static String formatTime(String time){
        // Parsing with HHmm and formatting with HH:mm keeps two-digit hours, so "0905" becomes
        // "09:05".
        SimpleDateFormat sdf1=new SimpleDateFormat("HHmm");
        SimpleDateFormat sdf2=new SimpleDateFormat("HH:mm");
        // Starts empty, so input that cannot be parsed, such as "ab", returns an empty string
        // after the stack trace is printed.
        String str2="";

        try {
            Date d1 = sdf1.parse(time);
            str2= sdf2.format(d1);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str2;
    }
}
