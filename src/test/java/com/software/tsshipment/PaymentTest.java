/*
 * Runs each way of paying for, refunding or viewing a booked order, from the detail screen's
 * payment dialog, through the screen it opens, and back to the order's state on the service. setUp
 * books one seat for a new logged-in user, so each test starts with one unpaid order.
 * PaymentServer.markPaid decides whether a payment attempt finds the money taken, and
 * UPPayAssistEx.setPayResult sets what the UnionPay result screen answers. unpaid and assertPaid
 * read the service to confirm the outcome rather than trusting what the screens show.
 */
package com.software.tsshipment;

import static com.software.tsshipment.TestSupport.call;
import static com.software.tsshipment.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lee.wheel.WheelViewDateActivity;
import com.software.tsshipment.activity.KmPayActivity;
import com.software.tsshipment.activity.OrderDetailShowActivity;
import com.software.tsshipment.activity.PayOrderActivity;
import com.software.tsshipment.activity.PaySuccessActivity;
import com.software.tsshipment.unionpay.APKActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPPayResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PaymentServer;

/** J15-J18 payments and refund, J20 the pay-success screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private String regId;
	private String orderNo;

	@Before
	public void setUp() throws Exception {
		TestSupport.service();
		regId = TestSupport.newUser();
		TestSupport.logIn(regId);
		orderNo = OrdersTest.book(regId, 1);
		// Drops the requests made during setup, so sent() reports only the test's own calls.
		TestSupport.service().requests.clear();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Flag 0 opens an unpaid order and flag 1 a paid one; waiting for the order number ensures the
	 * order has loaded before any button is used.
	 */
	private OrderDetailShowActivity detail(int flag) throws Exception {
		OrderDetailShowActivity detail = Robolectric.buildActivity(OrderDetailShowActivity.class,
				new Intent().putExtra("order_no", orderNo).putExtra("flag", flag)).setup().get();
		waitUntil(() -> orderNo.equals(text(detail, R.id.text_ddh)));
		return detail;
	}

	/** Chooses a way to pay in the detail's dialog and returns the next screen it opens. */
	private Intent choosePayment(OrderDetailShowActivity detail, int way) throws Exception {
		// way is the item index in the payment dialog: the tests use 0 for UnionPay, 1 for bank
		// card and 2 for mobile banking.
		detail.findViewById(R.id.btn_booking).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
		ShadowActivity shadow = shadowOf(detail);
		waitUntil(() -> shadow.peekNextStartedActivity() != null);
		shadow.getNextStartedActivityForResult(); // the same start, in Robolectric's other list
		// With the start taken from both lists, neither still holds it for a later check on this
		// activity.
		return shadow.getNextStartedActivity();
	}

	private boolean unpaid() {
		try {
			return call("queryOrderInfo", "{order_no:'" + orderNo + "'}").getJSONArray("data").getJSONObject(0)
					.getString("pay_state").equals("未支付");
		} catch (Exception e) {
			// Rethrown unchecked, so callers can use the result directly in assertions.
			throw new IllegalStateException(e);
		}
	}

	/** Pays through the UnionPay plug-in stand-in, the bank taking the money or not; returns the result dialog. */
	private AlertDialog payByUnionPay(boolean bankTakesMoney) throws Exception {
		Intent pay = choosePayment(detail(0), 0);
		// APKActivity, started with the pay intent, must start the plug-in for a result; it is
		// then paused and stopped, as it would be while the plug-in covers it.
		ActivityController<APKActivity> apk = Robolectric.buildActivity(APKActivity.class, pay).setup();
		ShadowActivity shadow = shadowOf(apk.get());
		waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult plugin = shadow.getNextStartedActivityForResult();
		apk.pause().stop();
		// Only on success is the money marked taken and the plug-in told to answer success, so the
		// plug-in's reply and the order's state agree.
		if (bankTakesMoney) {
			PaymentServer.markPaid(orderNo);
			UPPayAssistEx.setPayResult("success");
		}
		try {
			// The result screen answers from the plug-in intent; APKActivity then comes back in
			// Android's order: restart and start, the result delivered, then resume.
			Activity result = Robolectric.buildActivity(UPPayResultActivity.class, plugin.intent).setup().get();
			apk.restart().start();
			shadow.receiveResult(plugin.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
			apk.resume();
		} finally {
			// Reset even if a step throws, so later payments are refused unless a test asks
			// otherwise.
			UPPayAssistEx.setPayResult("fail");
		}
		// The sleep gives the app time to start the plug-in again if it were going to, which the
		// assertion below rules out.
		Thread.sleep(500);
		idle();
		assertNull("the plug-in started again", shadow.peekNextStartedActivityForResult());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The order paid: its reopened detail says so, and it is listed as paid, not unpaid. */
	private void assertPaid(Intent reopened) throws Exception {
		OrderDetailShowActivity detail = Robolectric.buildActivity(OrderDetailShowActivity.class, reopened).setup().get();
		// Waits for the paid label, then checks that the service lists the order under kind 1 and
		// no longer under kind 0.
		waitUntil(() -> "已支付".equals(text(detail, R.id.text_zfzt)));
		assertEquals(orderNo, call("queryOrder", "{query_kind:'1',reg_id:'" + regId + "'}").getJSONArray("data")
				.getJSONObject(0).getString("reserve_no"));
		assertTrue(call("queryOrder", "{query_kind:'0',reg_id:'" + regId + "'}").getJSONArray("data").isEmpty());
	}

	@Test
	public void unionPayAnswersUnpaid() throws Exception {
		// A refusal leaves the order unpaid; paying again on the same order then succeeds, so a
		// failed attempt doesn't block a retry.
		assertEquals("支付失败！", shadowOf(payByUnionPay(false)).getMessage().toString());
		assertTrue(unpaid());

		AlertDialog done = payByUnionPay(true);
		assertEquals("支付成功！", shadowOf(done).getMessage().toString());
		// The negative button leads on to the reopened detail, which is started from the
		// application rather than from the activity.
		done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertPaid(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void bankCardChecksSendsCodeAndPays() throws Exception {
		OrderDetailShowActivity detail = detail(0);
		Intent pay = choosePayment(detail, 1);
		KmPayActivity km = Robolectric.buildActivity(KmPayActivity.class, pay).setup().get();
		Button send = (Button) km.findViewById(R.id.btn_km_send);
		// Each empty required field is refused by toast before any code is sent; the card number
		// is checked before the holder's certificate number.
		send.performClick();
		assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) km.findViewById(R.id.edit_km_number)).setText("6228480000000000000");
		((EditText) km.findViewById(R.id.edit_km_phone)).setText("13800000000");
		((EditText) km.findViewById(R.id.edit_km_name)).setText("张三");
		send.performClick();
		assertEquals("持卡人身份证号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) km.findViewById(R.id.edit_km_cert)).setText("130203199001011234");
		send.performClick();
		waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// After sending, the button stays disabled and shows a countdown label.
		assertFalse(send.isEnabled());
		assertTrue(send.getText().toString().endsWith("秒重新发送"));

		((EditText) km.findViewById(R.id.edit_km_yanzheng)).setText("123456");
		// Submitted before markPaid, the payment finds no money taken, so the screen stays open
		// and the order stays unpaid.
		km.findViewById(R.id.btn_km_submit).performClick();
		waitUntil(() -> "支付未完成：银行未扣款".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(km.isFinishing());
		assertTrue(unpaid());

		PaymentServer.markPaid(orderNo);
		int toasts = ShadowToast.shownToastCount();
		km.findViewById(R.id.btn_km_submit).performClick();
		waitUntil(km::isFinishing);
		Intent paid = shadowOf(km).getNextStartedActivity();
		assertEquals(OrderDetailShowActivity.class.getName(), paid.getComponent().getClassName());
		// The paid order's detail reopens with flag 1.
		assertEquals(1, paid.getIntExtra("flag", 0));
		assertEquals(orderNo, paid.getStringExtra("order_no"));
		// 支付成功 from the bank's reply, then from orderPay's
		waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertPaid(paid);
	}

	@Test
	public void creditCardExpiryComesFromDateScreen() {
		KmPayActivity km = Robolectric.buildActivity(KmPayActivity.class, new Intent().putExtra("OrderNumber", orderNo)
				.putExtra("ProductType", "3")).setup().get();
		// With ProductType 3 the CVV row shows, and the expiry field opens the date screen for a
		// result.
		assertEquals(View.VISIBLE, km.findViewById(R.id.lin_cvv).getVisibility());
		km.findViewById(R.id.text_km_yxq).performClick();
		ShadowActivity.IntentForResult wheel = shadowOf(km).getNextStartedActivityForResult();
		WheelViewDateActivity date = Robolectric.buildActivity(WheelViewDateActivity.class, wheel.intent).setup().get();
		// The date screen's first three children are the month picker, the year picker and the
		// confirm button; month 3 and year 2030 come back as 03/30.
		ViewGroup root = (ViewGroup) ((ViewGroup) date.findViewById(android.R.id.content)).getChildAt(0);
		((NumberPicker) root.getChildAt(0)).setValue(3);
		((NumberPicker) root.getChildAt(1)).setValue(2030);
		root.getChildAt(2).performClick();
		// The result is handed back by hand because Robolectric doesn't route it between the two
		// activities.
		shadowOf(km).receiveResult(wheel.intent, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
		assertEquals("03/30", text(km, R.id.text_km_yxq));
	}

	@Test
	public void mobileBankingOpensBankPageAndReportsUnpaid() throws Exception {
		Intent bank = choosePayment(detail(0), 2);
		assertEquals(PayOrderActivity.class.getName(), bank.getComponent().getClassName());
		PayOrderActivity page = Robolectric.buildActivity(PayOrderActivity.class, bank).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.web_abc)).getLastLoadedUrl();
		// The bank page URL carries the order number as its only query parameter.
		assertEquals("http://127.0.0.1:9981/T/bankPage.aspx?OrderNumber=" + orderNo, url);
		// Leaving while unpaid shows a toast and keeps the page open; once markPaid has run,
		// leaving closes it and sends orderPay.
		page.findViewById(R.id.titleBack).performClick();
		waitUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(page.isFinishing());

		PaymentServer.markPaid(orderNo);
		page.findViewById(R.id.titleBack).performClick();
		waitUntil(page::isFinishing);
		waitUntil(() -> TestSupport.sent("orderPay"));
	}

	@Test
	public void paidOrderIsRefunded() throws Exception {
		PaymentServer.markPaid(orderNo);
		// Marked paid and confirmed through orderPay before the detail opens, so the detail shows
		// the order already paid.
		call("orderPay", "{order_no:'" + orderNo + "'}");
		OrderDetailShowActivity detail = detail(1);
		assertEquals("已支付", text(detail, R.id.text_zfzt));
		detail.findViewById(R.id.btn_refund_ticket).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A one-seat order refunds 95.00, half the 190.00 that OrdersTest sees for two seats.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("退款金额：95.00"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		waitUntil(detail::isFinishing);
		// A fresh detail is opened because the first one has finished; it must show the refunded
		// state.
		assertEquals("已退款", text(detail(1), R.id.text_zfzt));
	}

	@Test
	public void paySuccessScreenShowsOrder() throws Exception {
		PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class,
				new Intent().putExtra("order_no", orderNo)).setup().get();
		waitUntil(() -> orderNo.equals(text(done, R.id.text_ddh)));
		assertEquals("承德", text(done, R.id.text_zdzmc));
		// The pay-success screen's two buttons must reach cancelOrder and retainBus.
		done.findViewById(R.id.btn_cancle_order).performClick();
		waitUntil(() -> TestSupport.sent("cancelOrder"));
		done.findViewById(R.id.btn_booking).performClick();
		waitUntil(() -> TestSupport.sent("retainBus"));
	}

	@Test
	public void failedPaymentRequestsAreReported() throws Exception {
		// The UnionPay intent is obtained before the outage, so only APKActivity's own request
		// fails; it must close the screen, toast a failure and leave no dialog showing.
		Intent unionPay = choosePayment(detail(0), 0);
		try (AutoCloseable down = TestSupport.networkDown()) {
			APKActivity apk = Robolectric.buildActivity(APKActivity.class, unionPay).setup().get();
			waitUntil(apk::isFinishing);
		}
		assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		KmPayActivity km = Robolectric.buildActivity(KmPayActivity.class, choosePayment(detail(0), 1)).setup().get();
		((EditText) km.findViewById(R.id.edit_km_number)).setText("6228480000000000000");
		((EditText) km.findViewById(R.id.edit_km_phone)).setText("13800000000");
		((EditText) km.findViewById(R.id.edit_km_name)).setText("张三");
		((EditText) km.findViewById(R.id.edit_km_cert)).setText("130203199001011234");
		TestSupport.failsOffline(km, R.id.btn_km_send);
		// After a failed code request, the send button must stay enabled for another try.
		assertTrue(km.findViewById(R.id.btn_km_send).isEnabled());

		PayOrderActivity page = Robolectric.buildActivity(PayOrderActivity.class, choosePayment(detail(0), 2)).setup().get();
		TestSupport.failsOffline(page, R.id.titleBack);

		OrderDetailShowActivity detail = detail(0);
		// The lambda form of failsOffline covers a click that opens the dialog followed by a
		// choice within it.
		TestSupport.failsOffline(detail, () -> {
			detail.findViewById(R.id.btn_booking).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		});

		PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class,
				new Intent().putExtra("order_no", orderNo)).setup().get();
		waitUntil(() -> orderNo.equals(text(done, R.id.text_ddh)));
		TestSupport.failsOffline(done, R.id.btn_cancle_order);
	}
}
