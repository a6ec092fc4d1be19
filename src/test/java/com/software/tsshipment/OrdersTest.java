/*
 * Drives the orders tab and the order detail screen against the service, creating orders directly
 * through call so the screens have real data to load. book and left give other tests a shared way
 * to reserve seats on one bus four days ahead and to read how many seats remain, which is how a
 * cancellation is shown to free them. The private helpers walk the view tree to find the tab's
 * three pull-to-refresh lists, count data rows apart from header and footer, and send a finger
 * drag through the activity so the list's own pull handling runs. setUp clears the login and the
 * recorded requests, so each test sees only its own traffic.
 */
package com.software.tsshipment;

import static com.software.tsshipment.TestSupport.call;
import static com.software.tsshipment.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.software.tsshipment.activity.LoginActivity;
import com.software.tsshipment.activity.OrderDetailShowActivity;
import com.software.tsshipment.activity.SaleActivity;
import com.software.tsshipment.activity.TabOrderActivity;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.view.OSCPullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** J13 orders tab, J14 order detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	private String regId;

	@Before
	public void setUp() throws Exception {
		TestSupport.service();
		// Cleared so that screens built in these tests start logged out unless a test logs in.
		GlobalVar.REG_ID = "";
		regId = TestSupport.newUser();
		// Drops the requests made while creating the user, so sent() sees only what the test
		// triggers.
		TestSupport.service().requests.clear();
	}

	private static String day() {
		Calendar c = Calendar.getInstance();
		// Four days ahead keeps the drive date in the future on any run; the compact format is the
		// one passed as drive_date.
		c.add(Calendar.DATE, 4);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	/** Seats left on TS0900 (唐山-承德) four days ahead. */
	static int left() throws Exception {
		// Reads the first bus the query returns, so it relies on TS0900 being that first row for
		// this route.
		return call("queryBus", "{drive_date:'" + day() + "',rst_name:'唐山',dst_name:'承德'}")
				.getJSONArray("data").getJSONObject(0).getInt("available_tickets");
	}

	/** Books seats on TS0900 four days ahead through the service; returns the order number. */
	static String book(String regId, int seats) throws Exception {
		// Books full fares only, with half_num 0; the new reserve_no is read from the first data
		// row of the reply.
		return call("retainBus", "{drive_date:'" + day()
				+ "',bus_code:'TS0900',full_num:" + seats + ",half_num:0,user_code:'" + regId
				+ "',mobile:'13800000000',cert_no:'130203199001011234',tbxx:'张三'}")
				.getJSONArray("data").getJSONObject(0).getString("reserve_no");
	}

	/**
	 * Depth-first and in layout order, stopping at each list it finds; the tests take index 0, 1
	 * and 2 as the unpaid, paid and expired pages.
	 */
	private static void lists(View view, List<OSCPullToRefreshListView> found) {
		if (view instanceof OSCPullToRefreshListView) {
			found.add((OSCPullToRefreshListView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				lists(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	/** Rows of the adapter behind the list's header and footer. */
	private static int rows(OSCPullToRefreshListView list) {
		ListAdapter adapter = list.getAdapter();
		// For example, an adapter count of 3 with one header and one footer gives 1 data row.
		return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A finger's touch at window coordinates, through the activity's window. */
	private static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Dispatched to the activity rather than to the list, so the event travels down the view
		// hierarchy as a real touch would.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Pulls the list down by a finger that goes down on the given child of it. */
	private static void pull(Activity activity, View from) {
		int[] at = new int[2];
		// Window coordinates match what touch dispatches at; starting 10 pixels inside the child
		// keeps the down event within it.
		from.getLocationInWindow(at);
		touch(activity, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
		// Five moves of 40 pixels, from 40 down to 200, then a release at 210: the drag these
		// tests use to start a refresh.
		for (int dy = 40; dy <= 200; dy += 40) {
			touch(activity, MotionEvent.ACTION_MOVE, at[0] + 10, at[1] + 10 + dy);
		}
		touch(activity, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 210);
	}

	/** The pull-to-refresh header's text. */
	private static String header(OSCPullToRefreshListView list) {
		// Reads the list's private mHeader text view by reflection, so renaming that field breaks
		// this helper.
		return ((TextView) ReflectionHelpers.getField(list, "mHeader")).getText().toString();
	}

	@Test
	public void tabAsksForLoginThenListsOrders() throws Exception {
		// Before login, the tab shows a prompt whose positive button starts LoginActivity for a
		// result.
		TabOrderActivity prompt = Robolectric.buildActivity(TabOrderActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先登录再查看订单", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs whatever the click posted to the main looper before the started activity is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(prompt).getNextStartedActivityForResult().intent.getComponent().getClassName());

		String orderNo = book(regId, 1);
		TestSupport.logIn(regId);
		ActivityController<TabOrderActivity> controller = Robolectric.buildActivity(TabOrderActivity.class).setup();
		// The logged-in tab is also cycled through pause, stop, restart, start and resume, so
		// coming back to the foreground is covered too.
		controller.pause().stop().restart().start().resume();
		TabOrderActivity tab = controller.get();
		List<OSCPullToRefreshListView> pages = new ArrayList<OSCPullToRefreshListView>();
		lists(tab.findViewById(R.id.main_layout), pages);
		assertEquals(3, pages.size());
		OSCPullToRefreshListView unpaid = pages.get(0);
		// The one booked order fills the unpaid page, while the expired page shows its no-data
		// view with zero rows.
		waitUntil(() -> rows(unpaid) == 1);
		View expiredNoData = ((View) pages.get(2).getParent()).findViewById(R.id.newwork_nodata);
		waitUntil(() -> expiredNoData.getVisibility() == View.VISIBLE);
		assertEquals(0, rows(pages.get(2)));

		// The row is built straight from the adapter at the first position after the header, so it
		// can be clicked without the list laying it out.
		View row = unpaid.getAdapter().getView(unpaid.getHeaderViewsCount(), null, unpaid);
		row.findViewById(R.id.layout_item).performClick();
		Intent open = shadowOf(tab).getNextStartedActivity();
		assertEquals(OrderDetailShowActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(orderNo, open.getStringExtra("order_no"));
		// The unpaid page opens the detail with flag 0, the value PaymentTest also uses for unpaid
		// orders.
		assertEquals(0, open.getIntExtra("flag", -1));

		String second = book(regId, 1);
		// The second booking shows only after a pull, which starts on the first data row, reloads
		// the page.
		pull(tab, unpaid.getChildAt(unpaid.getHeaderViewsCount()));
		waitUntil(() -> rows(unpaid) == 2);

		for (String no : new String[] { orderNo, second }) {
			// Both orders are cancelled through the service; the next pull must empty the page and
			// put the header back to its last-updated text.
			call("cancelOrder", "{order_no:'" + no + "',reg_id:'" + regId + "'}");
		}
		pull(tab, unpaid.getChildAt(unpaid.getHeaderViewsCount()));
		waitUntil(() -> rows(unpaid) == 0);
		assertEquals("最近更新：", header(unpaid));
	}

	@Test
	public void failedLoadsLeaveTheListsUsable() throws Exception {
		TestSupport.logIn(regId);
		List<OSCPullToRefreshListView> pages = new ArrayList<OSCPullToRefreshListView>();
		// With the network down, every page's first load fails and each shows its retry view.
		try (AutoCloseable down = TestSupport.networkDown()) {
			TabOrderActivity tab = Robolectric.buildActivity(TabOrderActivity.class).setup().get();
			lists(tab.findViewById(R.id.main_layout), pages);
			for (OSCPullToRefreshListView page : pages) {
				View retry = ((View) page.getParent()).findViewById(R.id.newwork_nodata);
				waitUntil(() -> retry.getVisibility() == View.VISIBLE);
			}
			// The paid list's private scroll listener is called directly with a touch-scroll
			// state, to cover scrolling a list that has no data.
			OSCPullToRefreshListView paid = pages.get(1);
			((AbsListView.OnScrollListener) ReflectionHelpers.getField(paid, "mOnScrollListener"))
					.onScrollStateChanged(paid, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);

			OSCPullToRefreshListView unpaid = pages.get(0);
			// The pull starts on child 0 because a failed page has no data rows; the header
			// changes at once on release and reverts after the failed refresh.
			pull(tab, unpaid.getChildAt(0));
			assertEquals("正在刷新…", header(unpaid));
			waitUntil(() -> "最近更新：".equals(header(unpaid)));
		}
		// A user the service doesn't know: each page's pull gets a refusal and still ends its refresh.
		GlobalVar.REG_ID = "u" + System.nanoTime();
		for (OSCPullToRefreshListView page : pages) {
			int toasts = ShadowToast.shownToastCount();
			// Sent to the list itself in its own coordinates: down at y 10, then move and release
			// at y 400, a pull of 390 pixels.
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
				long now = SystemClock.uptimeMillis();
				page.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 400, 0));
			}
			assertEquals("正在刷新…", header(page));
			// The count taken before the pull makes the wait pass only on a new toast, not on one
			// left by the previous page.
			waitUntil(() -> ShadowToast.shownToastCount() > toasts);
			assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
			assertEquals("最近更新：", header(page));
		}
		// Once logged out, tapping the paid page's retry view must show the login toast and leave
		// its loading view gone.
		GlobalVar.REG_ID = "";
		View paidPage = (View) pages.get(1).getParent();
		paidPage.findViewById(R.id.newwork_nodata).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, paidPage.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void detailShowsOrderAndCancelFreesSeats() throws Exception {
		// The count taken before booking two seats lets the last check show that cancelling
		// returns both.
		int before = left();
		String orderNo = book(regId, 2);
		TestSupport.logIn(regId);
		OrderDetailShowActivity detail = Robolectric.buildActivity(OrderDetailShowActivity.class,
				new Intent().putExtra("order_no", orderNo).putExtra("flag", 0)).setup().get();
		waitUntil(() -> orderNo.equals(((TextView) detail.findViewById(R.id.text_ddh)).getText().toString()));
		assertEquals("唐山", ((TextView) detail.findViewById(R.id.text_sfzmc)).getText().toString());
		assertEquals("承德", ((TextView) detail.findViewById(R.id.text_zdzmc)).getText().toString());
		// The total of 190.00 for two full fares means 95.00 each, the refund PaymentTest expects
		// for one seat.
		assertEquals("190.00", ((TextView) detail.findViewById(R.id.text_zje)).getText().toString());
		assertEquals("支付后显示", ((TextView) detail.findViewById(R.id.text_qpmm)).getText().toString());
		// The booking time is read back from the service in yyyyMMddHHmmss and reformatted to
		// yyyy-MM-dd HH:mm, the form the screen shows.
		String booked = call("queryOrderInfo", "{order_no:'" + orderNo + "'}").getJSONArray("data")
				.getJSONObject(0).getString("operating_time");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new SimpleDateFormat("yyyyMMddHHmmss").parse(booked)),
				((TextView) detail.findViewById(R.id.text_dpsj)).getText().toString());

		detail.findViewById(R.id.text_yhdd).performClick();
		assertEquals(SaleActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// The cancel button is first tried through failsOffline; the click after it must cancel
		// the order and close the screen.
		TestSupport.failsOffline(detail, R.id.btn_cancle_order);
		detail.findViewById(R.id.btn_cancle_order).performClick();
		waitUntil(detail::isFinishing);
		assertTrue(TestSupport.sent("cancelOrder"));
		// After cancelling, the order is listed under query_kind 2, kind 0 is empty, and the seat
		// count is back to its start.
		assertEquals(orderNo, call("queryOrder", "{query_kind:'2',reg_id:'" + regId + "'}")
				.getJSONArray("data").getJSONObject(0).getString("reserve_no"));
		assertTrue(call("queryOrder", "{query_kind:'0',reg_id:'" + regId + "'}").getJSONArray("data").isEmpty());
		assertEquals(before, left());
	}
}
