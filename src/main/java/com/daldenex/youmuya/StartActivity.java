/*
 * Shows a splash screen that opens MainActivity after a delay. onCreate enables the push agent
 * before the base setup runs. Each onResume restores the saved user into the application when the
 * session is logged in, then schedules the navigation. onPause drops anything still scheduled, so
 * leaving the screen early starts nothing.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.message.PushAgent;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.Userinfo;

public class StartActivity extends BaseActivity {

	/**
	 * Created with the activity, so posted tasks run on the thread that builds the activity.
	 */
	Handler handler = new Handler();

	class DelayedNavigator implements Runnable {
		@Override
		public void run() {
			Intent intent = new Intent(StartActivity.this, MainActivity.class);
			startActivity(intent);
			// Finished after starting MainActivity, so back does not return to the splash.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PushAgent.getInstance(this).enable();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_start;
	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void parseIntent(Intent intent) {

	}

	@Override
	protected void initState() {

	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		Userinfo user = LoginSession.loadUser(this);
		boolean isLoggedIn = LoginSession.isLoggedIn(this);

		// A stored user is used only while the logged-in flag is also set; after logout the flag
		// alone keeps it out.
		if (user != null && isLoggedIn) {
			application.userinfo = user;
		}

		// MainActivity opens 1500 ms after onResume; onPause cancels it, and each onResume posts
		// it again.
		handler.postDelayed(new DelayedNavigator(), 1500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A null token removes every pending callback and message on this handler, including the
		// delayed navigation.
		handler.removeCallbacksAndMessages(null);
	}
}
