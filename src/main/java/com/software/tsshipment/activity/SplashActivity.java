/*
 * Splash screen that shows the app version and, after 2000 ms, opens MainTabActivity and finishes.
 * onDestroy cancels the timer so the delayed launch cannot fire once the splash is gone. The
 * static instance lets other code call startIntent to open LoginActivity through this activity and
 * close it.
 */
package com.software.tsshipment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动界面
 */
public class SplashActivity extends Activity {
	@SuppressWarnings("unused")
	private static final String TAG = SplashActivity.class.getSimpleName();
	private TextView text_beta;
	/**
	 * Set in onCreate and never cleared here; startIntent needs onCreate to have run first, since
	 * instance is null until then.
	 */
	public static SplashActivity instance=null;
	private Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		text_beta=(TextView) findViewById(R.id.text_beta);
		text_beta.setText("版本号："+CommonUtils.getVersionName(this));
		instance=this;
		timer = new Timer();
		// The TimerTask runs on the Timer's own thread, not the UI thread, after the 2000 ms
		// delay.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this,MainTabActivity.class);
				CommonUtils.startActivity(SplashActivity.this, intent);
				finish();
			}
		}, 2000);
	}
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	public static void startIntent(){
		Intent intent=new Intent(instance,LoginActivity.class);
		CommonUtils.startActivity(instance, intent);
		instance.finish();
	}

}
