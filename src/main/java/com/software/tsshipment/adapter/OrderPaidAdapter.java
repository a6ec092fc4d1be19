/*
 * Binds OrderNotPayItemBean rows to the view_orderpaid_item layout and opens
 * OrderDetailShowActivity when a row is tapped, passing the row's reserve_no as "order_no" and a
 * "flag" of 1. The backing list starts empty and only grows through setmArrayList, which appends;
 * OrderPaidLayout therefore clears the list from getmArrayList before a first load or pull
 * refresh, and appends directly for load-more.
 */
package com.software.tsshipment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.activity.OrderDetailShowActivity;
import com.software.tsshipment.beans.OrderNotPayItemBean;
import com.software.tsshipment.utils.CommonUtils;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.utils.MathUtil;

import java.util.ArrayList;

public class OrderPaidAdapter extends BaseAdapter {

    private static final String TAG = "OrderPaidAdapter";
    private Activity mActivity;

    /**
     * Owned by the adapter and handed out directly by getmArrayList; changes made through it
     * appear only after notifyDataSetChanged.
     */
    private ArrayList<OrderNotPayItemBean> mArrayList;

    public OrderPaidAdapter(Activity context) {
        this.mActivity = context;
        mArrayList = new ArrayList<OrderNotPayItemBean>();
    }

    public ArrayList<OrderNotPayItemBean> getmArrayList() {
        return mArrayList;
    }

    /**
     * Appends rather than replaces, and a null or empty argument leaves the list unchanged; 2 rows
     * plus a list of 3 gives 5.
     */
    public void setmArrayList(ArrayList<OrderNotPayItemBean> mArrayList) {
        if (mArrayList == null || mArrayList.isEmpty()) {
            return;
        }
        this.mArrayList.addAll(mArrayList);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when earlier rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row; a recycled convertView carries its
        // ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.view_orderpaid_item, null);
            holder = new ViewHolder();
            holder.text_dpsj = (TextView) convertView.findViewById(R.id.text_dpsj);
            holder.text_sczmc = (TextView) convertView.findViewById(R.id.text_sczmc);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_item);
            holder.text_xczmc = (TextView) convertView.findViewById(R.id.text_xczmc);
            holder.text_zje = (TextView) convertView.findViewById(R.id.text_zje);
            holder.text_note_state = (TextView) convertView.findViewById(R.id.text_note_state);
            holder.text_dps = (TextView) convertView.findViewById(R.id.text_dps);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each call because a recycled view still shows the previous
        // row's text.
        final OrderNotPayItemBean item = mArrayList.get(position);
        String strTime = MathUtil.formatDate(item.order_date);
        holder.text_dpsj.setText(strTime);
        holder.text_sczmc.setText(item.rst_name);
        holder.text_xczmc.setText(item.dst_name);
        holder.text_zje.setText("总金额：￥" + item.total_amt);
        holder.text_note_state.setText(item.note_state);
        holder.text_dps.setText("订票数：" + item.full_tickets + "张");
        // A new listener is set on each bind so a recycled row opens the order it now shows; item
        // is final so the listener can capture it.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogHelper.i(TAG, "*-*-*-*-*" + item.order_state);
                Intent it = new Intent(mActivity, OrderDetailShowActivity.class);
                // Flag 1 sets these launches apart from the not-paid and failure adapters, which
                // pass 0 and 2.
                it.putExtra("flag", 1);
                it.putExtra("order_no", item.reserve_no);
                CommonUtils.startActivity(mActivity, it);
            }
        });

        return convertView;
    }

    /**
     * Static so it holds no reference to the adapter; one instance is stored per inflated row.
     */
    static class ViewHolder {

        TextView text_dpsj, text_sczmc, text_xczmc, text_zje, text_note_state, text_dps;
        LinearLayout layout;
    }
}
