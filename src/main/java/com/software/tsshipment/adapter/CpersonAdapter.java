/*
 * Feeds a list of passenger beans to a list view, one view_cperson_item row per bean showing name,
 * document type, document number and mobile. Rows are inflated once and then recycled, with their
 * four text views cached in a ViewHolder kept as the row's tag.
 */
package com.software.tsshipment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.beans.CpersonItemBean;

import java.util.ArrayList;

/**
 * 常用乘车人列表：姓名、证件类型、证件号和手机号
 */
public class CpersonAdapter extends BaseAdapter {

	private ArrayList<CpersonItemBean> mList;
	private Activity mActivity;

	public CpersonAdapter(Activity activity, Context context) {
		mActivity = activity;
		mList = new ArrayList<CpersonItemBean>();
	}

	public void setmList(ArrayList<CpersonItemBean> mList) {
		// Replaces the list reference without copying it; the list view shows the new data only
		// after notifyDataSetChanged is called.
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
		// The position doubles as the item id, so ids shift when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so inflation and findViewById
		// run only for new rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.view_cperson_item, null);
			holder = new ViewHolder();
			holder.tname = (TextView) convertView.findViewById(R.id.text_tname);
			holder.cert_type_name = (TextView) convertView.findViewById(R.id.text_cert_type_name);
			holder.cert_no = (TextView) convertView.findViewById(R.id.text_cert_no);
			holder.mobile = (TextView) convertView.findViewById(R.id.text_mobile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CpersonItemBean item = mList.get(position);
		holder.tname.setText(item.tname);
		holder.cert_type_name.setText(item.cert_type_name);
		holder.cert_no.setText(item.cert_no);
		holder.mobile.setText(item.mobile);
		return convertView;
	}

	static class ViewHolder {
		TextView tname, cert_type_name, cert_no, mobile;
	}
}
