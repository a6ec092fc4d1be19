/*
 * Sends the app's real requests through TaskClient to the service and checks two things: the
 * message code the handler receives, and how ListJsonUtil reads the reply. setUp makes sure the
 * service is running, takes the Robolectric application as context, and gives every test a fresh
 * Recorder, so no test sees another test's messages. Replies arrive off the test thread, so tests
 * wait with waitUntil instead of reading at once.
 */
package com.software.tsshipment;

import static com.software.tsshipment.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.software.tsshipment.beans.CarItem;
import com.software.tsshipment.beans.OrderStateItem;
import com.software.tsshipment.beans.task.CommonAsyncTaskResult;
import com.software.tsshipment.service.TaskClient;
import com.software.tsshipment.service.TaskToken2API.Tokens;
import com.software.tsshipment.utils.MessageWhat.CarList_Msg;
import com.software.tsshipment.utils.parser.ListJsonUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PaymentServer;

/** J23: the app's network path against the ticket-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	private Context context;
	/**
	 * Collects every message the client posts back; the tests look only at the first.
	 */
	private TestSupport.Recorder handler;

	@Before
	public void setUp() throws Exception {
		TestSupport.service();
		context = RuntimeEnvironment.getApplication();
		handler = new TestSupport.Recorder();
	}

	/**
	 * Blocks until at least one message has arrived, then returns the first one's payload, which
	 * it casts to CommonAsyncTaskResult.
	 */
	private CommonAsyncTaskResult only() throws InterruptedException {
		waitUntil(() -> !handler.messages.isEmpty());
		return (CommonAsyncTaskResult) handler.messages.get(0).obj;
	}

	@Test
	public void timetableRoundTrip() throws Exception {
		TaskClient.requestList(context, handler, "20270110", "唐山", "天津");
		CommonAsyncTaskResult result = only();
		assertEquals(CarList_Msg.GET_CARLIST_SUCCESS, handler.messages.get(0).what);
		// The reply is parsed here as well, so the test covers ListJsonUtil and not just the
		// transport; this route and day are expected to yield two buses.
		CarItem item = ListJsonUtil.parseByJsonList(result.jsonObject);
		assertEquals("00", item.rtn_code);
		assertEquals(2, item.paramList.size());
		assertEquals("TS0800", item.paramList.get(0).bus_code);
		assertEquals("2027-01-10", item.paramList.get(0).drive_date);
	}

	@Test
	public void wrongSecretKeyIsRefused() throws Exception {
		// The URL is built by hand so that the request carries a secret_key the service rejects;
		// the refusal still comes back as a parsed reply, with rtn_code 02 and a non-empty
		// rtn_msg.
		String api = "http://203.0.113.28:8083/tangshan_service/2.0/queryBus?param_key="
				+ "%7B%22drive_date%22%3A%2220270110%22%7D&secret_key=0123";
		TaskClient.requestGetData(context, Tokens.GET_CARLIST_DATA, handler, api);
		CommonAsyncTaskResult result = only();
		assertEquals("02", result.jsonObject.getString("rtn_code"));
		assertFalse(result.jsonObject.getString("rtn_msg").isEmpty());
	}

	@Test
	public void nothingListeningGivesFailure() throws Exception {
		// The try block limits the outage to this request, which must end in GET_CARLIST_FAIL
		// rather than in no message at all.
		try (AutoCloseable down = TestSupport.networkDown()) {
			TaskClient.requestList(context, handler, "20270110", "唐山", "天津");
			only();
			assertEquals(CarList_Msg.GET_CARLIST_FAIL, handler.messages.get(0).what);
		}
	}

	@Test
	public void payStateReplyListsTheOrder() throws Exception {
		String regId = TestSupport.newUser();
		String orderNo = OrdersTest.book(regId, 1);
		// The order is marked paid first so that orderPay reports it; the string round trip turns
		// call's reply into the org.json object that parseByUpdataPayState takes.
		PaymentServer.markPaid(orderNo);
		OrderStateItem item = ListJsonUtil.parseByUpdataPayState(new JSONObject(
				TestSupport.call("orderPay", "{order_no:'" + orderNo + "'}").toString()));
		assertEquals("00", item.rtn_code);
		assertEquals(orderNo, item.paramList.get(0).reserve_no);
	}

	@Test
	public void exitLoginIsSent() throws Exception {
		// Only checks that the logout path was requested; no handler message is awaited.
		TaskClient.requestExitLogin(context, handler, "");
		waitUntil(() -> TestSupport.sent("papi/index.php?c=member&a=logout"));
	}
}
