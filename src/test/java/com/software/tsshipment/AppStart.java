/*
 * Starts the ticket server, then launches the app's launcher activity under Robolectric. It waits
 * for the splash screen to start the next activity and prints the main screen's class, title and
 * tab labels. The launch helper turns each Intent into a built activity, so the same path serves
 * both the launcher intent and the splash screen's follow-up.
 */
package com.software.tsshipment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TicketServer;

/**
 * Starts the ticket-service stand-in, then the app in its host (Robolectric) as the launcher
 * would, and prints what the main screen shows. Not a test: run it with the command in the
 * README (surefire sets tsshipment.host to 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		TicketServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.software.tsshipment");
		Activity splash = launch(launch);
		System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.text_beta)).getText());
		Intent next = null;
		// Polls every 100 ms until the splash screen starts another activity. There is no timeout,
		// so this waits forever if none is started.
		while (next == null) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		Activity main = launch(next);
		System.out.println("Screen: " + main.getClass().getSimpleName());
		System.out.println("Title: " + ((TextView) main.findViewById(R.id.titleText)).getText());
		for (int id : new int[] { R.id.radiobtn_home, R.id.radiobtn_order, R.id.radiobtn_usercenter }) {
			RadioButton tab = (RadioButton) main.findViewById(id);
			// Marks the tab that is checked when the main screen opens.
			System.out.println("Tab: " + tab.getText() + (tab.isChecked() ? " (selected)" : ""));
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// The activity class comes from the intent's component name, so any activity the app
		// starts can be built here.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// The original intent is passed on so the activity sees the extras the splash screen put
		// in it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
