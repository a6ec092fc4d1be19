/*
 * Shared test helpers that reach TicketServer in two ways: in-process through call(), and by
 * reading the requests it recorded from the app through sent(). newUser and logIn chain these
 * calls to leave a registered user's data in the app's session. networkDown points the app's
 * "tsshipment.host" property at an address where nothing answers, and failsOffline wraps one step
 * in that outage and then checks the app's failure toast and hidden loading view. waitUntil pumps
 * the main looper so that results posted from background threads are delivered while a test waits.
 * Recorder does the same job for Handler messages.
 */
package com.software.tsshipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.TicketServer;

/** Helpers of the tests: the service stand-in, waiting on the app's background work. */
public class TestSupport {

	/**
	 * Calls TicketServer.start on every use. The helpers rely on getting back the one running
	 * service each time, so that the requests and orders it records carry over from one call to
	 * the next.
	 */
	public static TicketServer service() throws Exception {
		return TicketServer.start();
	}

	/** Whether the service stand-in got the call over HTTP with nothing after its name, its data in the body. */
	public static boolean sent(String call) {
		try {
			return service().requests.contains(TicketServer.PATH + call);
		} catch (Exception e) {
			// sent is used inside boolean conditions and assertions, so the checked exception from
			// service() is rethrown as an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	/** Calls the service stand-in in-process and returns its reply. */
	public static net.sf.json.JSONObject call(String method, String json) throws Exception {
		// json-lib's fromObject accepts the loose JSON the helpers write, with unquoted keys and
		// single-quoted strings. The reply is parsed the same way.
		return net.sf.json.JSONObject.fromObject(service().call(method, net.sf.json.JSONObject.fromObject(json)));
	}

	/** Registers a new user with password "pw1234" and mobile 13800000000; returns its name. */
	public static String newUser() throws Exception {
		// System.nanoTime makes each name unique, for example "u123456789012", so repeated
		// registrations against the same running service do not collide. The tname field is built
		// from the same value.
		String regId = "u" + System.nanoTime();
		call("userRegister", "{reg_id:'" + regId + "',reg_psw:'pw1234',mobile:'13800000000',cert_type:'01',"
				+ "cert_no:'130203199001011234',tname:'张" + regId + "',email:'a@b.cn'}");
		return regId;
	}

	/** Logs the user in as LoginActivity would: the session holds its data. */
	public static void logIn(String regId) throws Exception {
		// The reply is a json-lib object, but parseByJsonLogin takes an org.json JSONObject, so
		// the reply goes through its text form to change types.
		com.software.tsshipment.utils.parser.ListJsonUtil.parseByJsonLogin(new org.json.JSONObject(
				call("userLogin", "{reg_id:'" + regId + "',reg_psw:'pw1234'}").toString()));
	}

	/** Sends the app's requests where nothing answers, as when the network fails, until closed. */
	public static AutoCloseable networkDown() {
		System.setProperty("tsshipment.host", "127.0.0.2");
		return () -> System.setProperty("tsshipment.host", "127.0.0.1");
	}

	/** Clicks the view while the service can't be reached: the screen hides its loading view and says so. */
	public static void failsOffline(Activity activity, int id) throws Exception {
		failsOffline(activity, () -> activity.findViewById(id).performClick());
	}

	/** Takes the step while the service can't be reached: the screen hides its loading view and says so. */
	public static void failsOffline(Activity activity, Runnable step) throws Exception {
		// The toast count is taken before the step, so a toast left over from an earlier step
		// cannot end the wait.
		int toasts = ShadowToast.shownToastCount();
		// try-with-resources restores the host even when the step throws or waitUntil fails with
		// its timeout AssertionError.
		try (AutoCloseable down = networkDown()) {
			step.run();
			// The wait stays inside the try, so the request goes out while the host still points
			// nowhere. The host is restored before the assertions below run.
			waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		}
		// Only the latest toast is read, so the failure toast has to be the last one shown during
		// the step.
		assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s limit. Each round first runs whatever is queued on the
		// main looper, then sleeps so that background threads can make progress.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// The condition is tested once more after the loop, so one that turned true during the
		// last sleep still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** A handler that keeps the messages it gets. */
	public static class Recorder extends Handler {
		/**
		 * Only the main thread adds to this list, because the handler is bound to the main looper,
		 * and only while a test idles that looper.
		 */
		public final List<Message> messages = new ArrayList<Message>();

		public Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// Message.obtain(msg) keeps a copy, because the looper recycles the original after
			// handleMessage returns and keeping it directly would leave its fields cleared.
			messages.add(Message.obtain(msg));
		}
	}
}
