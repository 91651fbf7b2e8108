/*
 * Routes taps on the header row's avatar and settings button to their screens. bindHeader attaches
 * the adapter's single instance to both views, and any other view id is ignored.
 */
package com.daldenex.youmuya.adapter;

import android.content.Intent;
import android.view.View;

import com.daldenex.youmuya.R;
import com.daldenex.youmuya.SettingActiviy;
import com.daldenex.youmuya.UpdateUserinfoActivity;

/**
 * 头的点击事件
 */
class HeaderClickListener implements View.OnClickListener{
	final MeAdapter adapter;
	HeaderClickListener(MeAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// Choosing by view id is what lets one listener serve both buttons; a new button needs its
		// own case here.
		switch (v.getId()) {
		case R.id.ivHead:
			Intent i = new Intent(adapter.activity,UpdateUserinfoActivity.class);
			adapter.activity.startActivity(i);
			break;
		case R.id.seeting:
			Intent intent = new Intent(adapter.activity,SettingActiviy.class);
			adapter.activity.startActivity(intent);
			break;

		default:
			break;
		}
	}
}
