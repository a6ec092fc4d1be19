/*
 * Builds a vertical layout with a row of equal-width title labels above a frame that stacks one
 * page per tab. Only the chosen page is visible at a time. Tapping a title or flinging sideways
 * over the pages goes through setViewPageSelected, which calls show and then tells the listener.
 * The shared field mCurrent records the page on screen, so a fling can step from it to its
 * neighbour. Callers place the view returned by getSlidePagerView into their own layout.
 */
package com.software.tsshipment.view;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.tsshipment.adapter.OnSlidePagerSelectedListener;
import com.software.tsshipment.beans.ChannelType;

import java.util.ArrayList;

/**
 * 顶部一排标题，下面是分页内容；点标题或左右滑动切换页面，并通知监听者
 */
public class MySlidePagerView {

	private static final int COLOR_SELECTED = Color.rgb(0x1E, 0x88, 0xE5);
	private static final int COLOR_NORMAL = Color.DKGRAY;

	private final ArrayList<ChannelType> mTitles;
	private final ArrayList<View> mPages;
	private final ArrayList<TextView> mTitleViews = new ArrayList<TextView>();
	private final LinearLayout mRoot;
	private final int mTabCount;
	/**
	 * Stays -1 until the constructor calls show, after which it always holds the last index passed
	 * to show.
	 */
	private int mCurrent = -1;
	private OnSlidePagerSelectedListener mListener;

	/**
	 * @param defIndex 开始显示的页
	 * @param tabCount 标题和页面的个数
	 * @param style    保留，传 0
	 */
	public MySlidePagerView(Context context, ArrayList<ChannelType> titles, ArrayList<View> pages,
			int defIndex, int tabCount, int style) {
		// The caller's lists are kept by reference, so later changes to them affect which page and
		// title the listener receives.
		mTitles = titles;
		mPages = pages;
		mTabCount = tabCount;
		mRoot = new LinearLayout(context);
		mRoot.setOrientation(LinearLayout.VERTICAL);

		LinearLayout titleRow = new LinearLayout(context);
		// Converts 10 dp to pixels, for example 20 px at density 2, and uses it as top and bottom
		// padding of each title.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		// titles and pages must each hold at least tabCount items, or get(i) throws here or in the
		// page loop.
		for (int i = 0; i < mTabCount; i++) {
			// The loop variable is copied into a final local so each click listener keeps its own
			// tab index.
			final int index = i;
			TextView title = new TextView(context);
			title.setText(titles.get(i).getName());
			title.setGravity(Gravity.CENTER);
			title.setPadding(0, pad, 0, pad);
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setViewPageSelected(index);
				}
			});
			// Width 0 with weight 1 splits the row evenly, for example three tabs each take a
			// third of the width.
			titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			mTitleViews.add(title);
		}
		mRoot.addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		PageContainer container = new PageContainer(context);
		for (int i = 0; i < mTabCount; i++) {
			container.addView(pages.get(i), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Height 0 with weight 1 lets the page container fill whatever height the title row
		// leaves.
		mRoot.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// The start page is shown without range checking and without notifying a listener. An
		// out-of-range defIndex hides every page and leaves mCurrent outside 0..tabCount-1.
		show(defIndex);
	}

	public void setOnSlidePagerSelectedListener(OnSlidePagerSelectedListener listener) {
		mListener = listener;
	}

	public View getSlidePagerView() {
		return mRoot;
	}

	/**
	 * Indexes outside 0..tabCount-1 are ignored. This is how a fling past the first or last page
	 * does nothing.
	 */
	public void setViewPageSelected(int index) {
		if (index < 0 || index >= mTabCount) {
			return;
		}
		show(index);
		if (mListener != null) {
			mListener.onSlidePagerSelected(index, mPages.get(index), mTitles.get(index));
		}
	}

	/**
	 * Hides every other page with GONE, so it takes no space, and colours only the matching title
	 * as selected.
	 */
	private void show(int index) {
		mCurrent = index;
		for (int i = 0; i < mTabCount; i++) {
			mPages.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
			mTitleViews.get(i).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	/** 拦截横向滑动，切到前一页或后一页 */
	private class PageContainer extends FrameLayout {

		/**
		 * Reports only horizontal flings. Taps and vertical movement fall through to the pages.
		 */
		private final GestureDetector mDetector;

		PageContainer(Context context) {
			super(context);
			mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					// A fling counts as horizontal only when its horizontal speed is strictly
					// greater than its vertical speed. A diagonal fling at equal speeds is
					// refused.
					if (Math.abs(velocityX) <= Math.abs(velocityY)) {
						return false;
					}
					// A negative velocityX means the finger moved left, which goes to the next
					// page. For example, from page 1 it goes to 2, and from the last page the
					// index is out of range and ignored.
					setViewPageSelected(velocityX < 0 ? mCurrent + 1 : mCurrent - 1);
					return true;
				}
			});
		}

		/**
		 * Events are taken from the child pages only when the detector reports them handled, such
		 * as a completed fling.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return mDetector.onTouchEvent(ev);
		}

		/**
		 * Returns true so the container keeps receiving the rest of a gesture that no child
		 * consumed, letting the detector see the fling.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			mDetector.onTouchEvent(ev);
			return true;
		}
	}
}
