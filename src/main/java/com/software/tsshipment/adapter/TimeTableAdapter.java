/*
 * Binds a list of CarItemBean departures to list-view rows, one inflated timetable_item row per
 * entry. The caller fills the adapter through setmList, and the list view then calls getCount and
 * getView as with any BaseAdapter. Rows are recycled through a ViewHolder stored as the view's
 * tag, so the six TextView lookups happen only once per inflated row.
 */
package com.software.tsshipment.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.beans.CarItemBean;
import com.software.tsshipment.utils.MathUtil;

import java.util.ArrayList;

public class TimeTableAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list, so getCount returns 0 until a non-empty list is set.
	 */
	private ArrayList<CarItemBean> mList;
	private Activity mActivity;

	public TimeTableAdapter(Activity activity, Context context) {
		mActivity = activity;
		mList = new ArrayList<CarItemBean>();
	}

	public ArrayList<CarItemBean> getmList() {
		return this.mList;
	}

	/**
	 * A null or empty argument is ignored, so the adapter keeps the list it held before; a list
	 * that is accepted is held by reference.
	 */
	public void setmList(ArrayList<CarItemBean> mList) {
		if (mList != null && !mList.isEmpty())
			this.mList = mList;
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row position doubles as the id, so ids shift whenever the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// views are cached in a holder; otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.timetable_item, null);
			holder = new ViewHolder();
			holder.fcsj = (TextView) convertView.findViewById(R.id.fcsj);
			holder.sczmc = (TextView) convertView.findViewById(R.id.sczmc);
			holder.xczmc = (TextView) convertView.findViewById(R.id.xczmc);
			holder.qpj = (TextView) convertView.findViewById(R.id.qpj);
			holder.cldj = (TextView) convertView.findViewById(R.id.cldj);
			holder.yps = (TextView) convertView.findViewById(R.id.yps);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarItemBean carItemBean = mList.get(position);
		// The departure time passes through MathUtil.formatTime, while the price and
		// remaining-ticket values get fixed text prefixes in front of their raw string values.
		holder.fcsj.setText(MathUtil.formatTime(carItemBean.plan_time));
		holder.sczmc.setText(carItemBean.sst_name);
		holder.xczmc.setText(carItemBean.tst_name);
		holder.qpj.setText("\uFFE5" + carItemBean.full_price);
		holder.cldj.setText(carItemBean.m_name);
		holder.yps.setText("\u4F59\u7968\u6570" + ":"
				+ carItemBean.available_tickets);
		// The colour is set on every bind, so a recycled row always shows the price in red.
		holder.qpj.setTextColor(Color.RED);
		return convertView;
	}

	static class ViewHolder {
		TextView fcsj;
		TextView sczmc;
		TextView xczmc;
		TextView qpj;
		TextView cldj;
		TextView lc;
		TextView yps;
		ImageView ivFlag;
	}
}
