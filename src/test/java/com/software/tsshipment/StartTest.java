/*
 * Robolectric checks of the app's first two screens, each built through setup() so that create,
 * start and resume have all run before anything is asserted. The splash screen shows its version
 * text, later starts MainTabActivity, and finishes itself. On the main screen, checking a bottom
 * radio button changes both the title and the TabHost's current tab, and a back key press leaves a
 * dialog showing.
 */
package com.software.tsshipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.software.tsshipment.activity.MainTabActivity;
import com.software.tsshipment.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1 start and J2 main frame. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashShowsVersionThenOpensMainFrame() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("版本号：1.0", ((TextView) splash.findViewById(R.id.text_beta)).getText().toString());
		Intent next = null;
		// Polls up to 50 times at 100 ms, about 5 s in all, for the intent the splash starts, and
		// stops at the first one found.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		// waitUntil idles the main looper between checks, so a finish that was posted there gets
		// to run before isFinishing is read.
		TestSupport.waitUntil(splash::isFinishing);
	}

	@Test
	public void bottomButtonsSwitchTabsAndBackAsksToQuit() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TextView title = (TextView) main.findViewById(R.id.titleText);
		assertEquals("车票查询", title.getText().toString());

		((RadioButton) main.findViewById(R.id.radiobtn_usercenter)).setChecked(true);
		assertEquals("个人中心", title.getText().toString());
		assertEquals("tab_usercenter", main.getTabHost().getCurrentTabTag());

		((RadioButton) main.findViewById(R.id.radiobtn_order)).setChecked(true);
		assertEquals("我的订单", title.getText().toString());
		assertEquals("tab_order", main.getTabHost().getCurrentTabTag());

		// Only an ACTION_DOWN event is sent, with no matching UP, so the quit dialog has to come
		// from the down event alone.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// getLatestDialog gives the most recently created dialog, which has to be the quit prompt
		// here.
		Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
	}
}
