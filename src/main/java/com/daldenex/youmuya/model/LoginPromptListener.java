/*
 * Dialog button listener that starts the login activity from the activity passed to its
 * constructor.
 */
package com.daldenex.youmuya.model;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.daldenex.youmuya.LoginActivity;

/**
 * 登录提示监听
 * 
 */
class LoginPromptListener implements DialogInterface.OnClickListener {

	/** 当前Activity */
	private final Activity activity;

	/** 构造方法 */
	LoginPromptListener(Activity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The stored activity serves as the intent's context.
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);

	}

}
