/*
 * Dispatches settings taps by view id: back, edit user info, about, or log out. Logout clears the
 * session flag and the in-memory user, then broadcasts a request for MainActivity's home tab,
 * finishes every registered activity and closes this screen.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.view.View;

import com.daldenex.youmuya.model.LoginSession;

public class SettingActiviy extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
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

	public void onAction(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.rlUserSetting:
			intent.setClass(this, UpdateUserinfoActivity.class);
			startActivity(intent);
			break;
		case R.id.rlAboutSetting:
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.btnLoginOut:
			// Only the logged-in flag is turned off here; the stored user is left as LoginSession
			// keeps it.
			LoginSession.setLoggedIn(this, false);
			application.userinfo = null;
			Intent mainIntent = new Intent(MainActivity.CHANGE_PAGE_ACTION);
			// 0 is the home tab in MainActivity's onStart mapping; the switch happens there on its
			// next start.
			mainIntent.putExtra("ChangePage", 0);
			sendBroadcast(mainIntent);
			application.userinfo = null;
			// Finishes the registered activities, then this one explicitly below.
			application.finishAllActivities();
			
			finish();
			break;
		default:
			break;
		}
	}

}
