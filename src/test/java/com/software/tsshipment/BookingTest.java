/*
 * Tests searching, the timetable and booking under Robolectric against the local ticket service.
 * day builds yyyyMMdd dates relative to today and timetable builds the Intent extras the timetable
 * and detail screens read. Results are checked on screen and through TestSupport.call. The booking
 * test creates a user and a passenger at the service, logs in, and then confirms that the order
 * and the remaining seats changed there.
 */
package com.software.tsshipment;

import static com.software.tsshipment.TestSupport.call;
import static com.software.tsshipment.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.software.tsshipment.activity.CarDetailShowActivity;
import com.software.tsshipment.activity.ComContactActivity;
import com.software.tsshipment.activity.OrderDetailShowActivity;
import com.software.tsshipment.activity.TabHomeActivity;
import com.software.tsshipment.activity.TimeTableActivity;
import com.software.tsshipment.utils.GlobalVar;
import com.software.tsshipment.utils.MathUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** J3 ticket search, J4 timetable, J5 booking. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	@Before
	public void setUp() throws Exception {
		// The return value is not used. The call is made so the service is available before any
		// screen sends requests.
		TestSupport.service();
		GlobalVar.REG_ID = "";
	}

	/**
	 * For example, offset 3 gives the date three days after today as eight digits. Timetable dates
	 * are built from this so they follow the current day.
	 */
	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	private static Intent timetable(String date, String from, String to) {
		return new Intent().putExtra("drive_date", date).putExtra("rst_name", from).putExtra("dst_name", to);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void searchChecksFieldsThenOpensTimetable() {
		TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
		home.findViewById(R.id.btn_query).performClick();
		// Validation is checked in order: departure station, then arrival station, then date. Each
		// click only fixes the next missing field.
		assertEquals("请填写乘车站", ShadowToast.getTextOfLatestToast());
		((EditText) home.findViewById(R.id.actv_scz)).setText("唐山");
		home.findViewById(R.id.btn_query).performClick();
		assertEquals("请填写到达车站", ShadowToast.getTextOfLatestToast());
		((EditText) home.findViewById(R.id.actv_xcz)).setText("天津");
		((TextView) home.findViewById(R.id.text_fcrq)).setText("");
		home.findViewById(R.id.btn_query).performClick();
		assertEquals("请填写发车日期", ShadowToast.getTextOfLatestToast());
		((TextView) home.findViewById(R.id.text_fcrq)).setText("2027-01-10");
		home.findViewById(R.id.btn_query).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(TimeTableActivity.class.getName(), next.getComponent().getClassName());
		// The dash-separated date on screen is expected to reach the timetable as eight digits
		// with no dashes.
		assertEquals("20270110", next.getStringExtra("drive_date"));
		assertEquals("唐山", next.getStringExtra("rst_name"));
		assertEquals("天津", next.getStringExtra("dst_name"));
	}

	@Test
	public void timetableListsCoachesAndMovesByDay() throws Exception {
		TimeTableActivity table = Robolectric.buildActivity(TimeTableActivity.class, timetable(day(0), "唐山", "北京")).setup().get();
		ListView list = (ListView) table.findViewById(R.id.mlistview);
		// The coach list loads asynchronously. The test expects three coaches for today on this
		// route.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("3个结果", text(table, R.id.text_jg));

		table.findViewById(R.id.btn_before).performClick();
		// The previous-day button updates the shown date at once, before its results arrive.
		assertEquals(MathUtil.formatDate(day(-1)), text(table, R.id.text_rq));
		waitUntil(() -> "0个结果".equals(text(table, R.id.text_jg)));
		// An empty day is expected to show the no-result image and an empty adapter.
		assertEquals(View.VISIBLE, table.findViewById(R.id.ivNoTask).getVisibility());
		assertEquals(0, list.getAdapter().getCount());

		table.findViewById(R.id.btn_after).performClick();
		assertEquals(MathUtil.formatDate(day(0)), text(table, R.id.text_rq));
		waitUntil(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void bookingTwoSeatsMakesUnpaidOrder() throws Exception {
		String regId = TestSupport.newUser();
		// Adds a second passenger to the new account so the contact picker has an entry at index
		// 0.
		call("saveCperson", "{reg_id:'" + regId + "',tname:'李四',cert_type:'01',cert_no:'130203198001011111',"
				+ "mobile:'13600000000',email:'l@s.cn'}");
		TestSupport.logIn(regId);
		String date = day(3);
		CarDetailShowActivity detail = Robolectric.buildActivity(CarDetailShowActivity.class,
				timetable(date, "唐山", "秦皇岛").putExtra("index", 0)).setup().get();
		// The detail screen loads the first coach on this route and date, which is expected to
		// have 45 free seats.
		waitUntil(() -> text(detail, R.id.text_yps).equals("余票数:45"));

		detail.findViewById(R.id.text_cperson).performClick();
		Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(ComContactActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is expected to be opened with state 1.
		assertEquals(1, pick.getIntExtra("state", 0));
		// Simulates the picker returning the passenger at index 0 without running the picker
		// screen.
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("index", 0));
		waitUntil(() -> text(detail, R.id.text_cperson).startsWith("李四"));

		((EditText) detail.findViewById(R.id.edit_full_num)).setText("99");
		detail.findViewById(R.id.btn_submit).performClick();
		// Asking for more full-price seats than are free is refused with a toast.
		waitUntil(() -> "余票不足".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) detail.findViewById(R.id.edit_full_num)).setText("2");
		detail.findViewById(R.id.btn_submit).performClick();
		waitUntil(detail::isFinishing);
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderDetailShowActivity.class.getName(), order.getComponent().getClassName());
		// The order screen is opened with flag 0.
		assertEquals(0, order.getIntExtra("flag", -1));
		net.sf.json.JSONObject unpaid = call("queryOrder", "{query_kind:'0',reg_id:'" + regId + "'}")
				.getJSONArray("data").getJSONObject(0);
		// The order number handed to the order screen must match the reserve number of the newest
		// unpaid order at the service.
		assertEquals(order.getStringExtra("order_no"), unpaid.getString("reserve_no"));
		assertEquals("2", unpaid.getString("full_tickets"));
		// Two seats booked from 45 must leave 43 at the service.
		assertEquals("43", call("queryBus", "{drive_date:'" + date + "',rst_name:'唐山',dst_name:'秦皇岛'}")
				.getJSONArray("data").getJSONObject(0).getString("available_tickets"));
		// Only the start of the total is checked, so any decimal formatting after 130 is accepted.
		assertTrue(unpaid.getString("total_amt").startsWith("130"));
	}
}
