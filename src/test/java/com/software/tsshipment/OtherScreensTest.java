/*
 * Covers screens that the app's flows don't open, a direct login request, and the home-tab parser.
 * The detail screen is started on its own to check its title and that its back control finishes
 * it, while the message tab only has to show. The login test reads the handler's first message, as
 * NetworkTest does, and compares its reg_id with the newly created user.
 */
package com.software.tsshipment;

import static com.software.tsshipment.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.software.tsshipment.activity.TabHomeDetailActivity;
import com.software.tsshipment.activity.TabMessageActivity;
import com.software.tsshipment.beans.TabHomeItem;
import com.software.tsshipment.beans.task.CommonAsyncTaskResult;
import com.software.tsshipment.service.TaskClient;
import com.software.tsshipment.utils.MessageWhat.Login_Msg;
import com.software.tsshipment.utils.parser.TabHomeJsonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J20 screens nothing starts, J22 TaskClient's other calls and TabHomeJsonUtil. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Test
	public void screensOpenWhenStarted() {
		// Started with no extras, so the title and back button must work without any passed-in
		// item.
		TabHomeDetailActivity detail = Robolectric.buildActivity(TabHomeDetailActivity.class).setup().get();
		assertEquals("详情", ((TextView) detail.findViewById(R.id.titleText)).getText().toString());
		detail.findViewById(R.id.titleBack).performClick();
		assertTrue(detail.isFinishing());
		assertTrue(Robolectric.buildActivity(TabMessageActivity.class).setup().get().getWindow().getDecorView().isShown());
	}

	@Test
	public void requestLoginGetLogsIn() throws Exception {
		String regId = TestSupport.newUser();
		TestSupport.Recorder handler = new TestSupport.Recorder();
		TaskClient.requestLogin(RuntimeEnvironment.getApplication(), handler, regId, "pw1234");
		// The message code and the reply are both taken from this one first message.
		waitUntil(() -> !handler.messages.isEmpty());
		assertEquals(Login_Msg.LOGIN_SUCCESS, handler.messages.get(0).what);
		JSONObject reply = ((CommonAsyncTaskResult) handler.messages.get(0).obj).jsonObject;
		assertEquals("00", reply.getString("rtn_code"));
		assertEquals(regId, reply.getJSONArray("data").getJSONObject(0).getString("reg_id"));
	}

	@Test
	public void tabHomeReplyIsRead() throws Exception {
		// The first reply uses the key Data and yields a row; the second uses lowercase data and
		// yields none, since JSON keys are matched case-sensitively.
		TabHomeItem item = TabHomeJsonUtil.parseByJsonTabHome(new JSONObject(
				"{\"state\":\"1\",\"msg\":\"ok\",\"Data\":[{\"Jz_Sj\":\"0800\",\"ym1_Name\":\"丰润\",\"Ym1_Fyjb\":\"12\"}]}"));
		assertEquals("1", item.state);
		assertEquals("丰润", item.paramList.get(0).ym1_Name);
		assertEquals(0, TabHomeJsonUtil.parseByJsonTabHome(new JSONObject("{\"data\":[{}]}")).paramList.size());
	}
}
