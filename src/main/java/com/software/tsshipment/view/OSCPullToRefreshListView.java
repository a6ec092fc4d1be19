/*
 * Extends ListView with a non-selectable text header that grows as the user drags down from the
 * top and triggers a refresh on release. dispatchTouchEvent follows each touch: DOWN records the
 * start only when mFirstItemIndex is 0, MOVE pads the header by half the drag, and UP or CANCEL
 * fires the listener if the pull went far enough. The caller must call onScroll to keep
 * mFirstItemIndex current, and onRefreshComplete to collapse the header afterwards.
 */
package com.software.tsshipment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的列表：在第一行时向下拉过头部并松开，调用 OnRefreshListener.onRefresh
 */
public class OSCPullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_DP = 60;

	private final TextView mHeader;
	/**
	 * Threshold in pixels. At density 2 it is 120 px, which takes a finger movement of over 240 px
	 * because the drag is halved.
	 */
	private final int mPullDistance;
	private OnRefreshListener mRefreshListener;
	/**
	 * Starts at 0 and changes only when onScroll is called, so until then every touch counts as
	 * starting at the top.
	 */
	private int mFirstItemIndex;
	/**
	 * -1 marks that the current gesture did not begin at the first row, which disables pulling.
	 */
	private float mStartY = -1;
	private boolean mReady;

	public OSCPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPullDistance = (int) (PULL_DP * context.getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setText("下拉可以刷新");
		// Added with isSelectable false so the header cannot be clicked or selected as a list
		// item.
		addHeaderView(mHeader, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	/** 刷新结束，收起头部并显示最近更新 */
	public void onRefreshComplete(String lastUpdated) {
		mHeader.setPadding(0, 0, 0, 0);
		mHeader.setText(lastUpdated);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mFirstItemIndex = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = mFirstItemIndex == 0 ? event.getY() : -1;
			mReady = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mStartY >= 0) {
				// Halving the drag gives resistance. A 300 px pull yields 150 px of padding and is
				// ready at density 2.
				int distance = (int) (event.getY() - mStartY) / 2;
				mReady = distance > mPullDistance;
				// Upward drags give a negative distance, which is clamped to zero padding.
				mHeader.setPadding(0, Math.max(0, distance), 0, 0);
				mHeader.setText(mReady ? "松开可以刷新" : "下拉可以刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL is treated like UP, so a cancelled gesture that was already past the
			// threshold still refreshes.
			if (mStartY >= 0 && mReady && mRefreshListener != null) {
				mHeader.setText("正在刷新…");
				mRefreshListener.onRefresh();
			}
			mHeader.setPadding(0, 0, 0, 0);
			mStartY = -1;
			mReady = false;
			break;
		}
		// Always passed on to ListView so normal scrolling and item clicks keep working during a
		// pull.
		return super.dispatchTouchEvent(event);
	}
}
