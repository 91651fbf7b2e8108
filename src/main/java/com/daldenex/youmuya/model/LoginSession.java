package com.daldenex.youmuya.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.daldenex.youmuya.MengApplication;
import com.daldenex.youmuya.R;
import com.daldenex.youmuya.myview.EditTextDialog;
import com.daldenex.youmuya.support.PrefUtils;

/**
 * Login state helpers.
 */
public class LoginSession {
	public static long loginTimestamp;

	/** Get the current logged in user if present */
	public static Userinfo getCurrentUser(Activity activity) {
		// Returns null both for a null activity and when the application holds no user.
		if (activity != null) {
			return ((MengApplication) activity.getApplication()).userinfo;
		} else {
			return null;
		}
	}

	/** Returns if we have a logged in user */
	public static boolean hasLoggedInUser(Activity activity) {
		// Unlike getCurrentUser, activity must be non-null. Reads the in-memory user, so it can
		// disagree with isLoggedIn, which reads preferences.
		return ((MengApplication) activity.getApplication()).userinfo != null;
	}

	/**
	 * Shows dialog that tell user that he need to log in if he want to perform action.
	 * @param context - Activity which responsible for showing this dialog.
	 */
	public static void showLoginPrompt(Activity context) {
		// The positive button only opens LoginActivity; the negative button does nothing.
		EditTextDialog.Builder builder = new EditTextDialog.Builder(context);
		builder.setTitleRes(R.string.dialogTitle);
		builder.setMessageRes(R.string.dialoglogin);
		builder.setPositiveButtonRes(R.string.dialogbtnloginOK,new LoginPromptListener(context));
		builder.setNegativeButtonRes(R.string.dialogbtnCancel,	new CancelClickListener());
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 保存当前登录用户
	 * @param context
	 * @param user
	 */
	public static void saveUser(Context context, Userinfo user) {
		// user must be non-null. The JSON is written first, so the flag is set only after the user
		// is stored.
		PrefUtils.savePreference(context, PrefUtils.LOGIN_FILE_NAME, "loginUser", user.toJson());
		setLoggedIn(context, true);
	}

	/**
	 * 设置用户是否登录
	 * @param context
	 * @param isLogin
	 */
	public static void setLoggedIn(Context context, boolean isLogin) {
		// Clearing the flag leaves the stored user JSON in place, so loadUser still returns that
		// user.
		PrefUtils.savePreference(context, PrefUtils.LOGIN_FILE_NAME, "isLogin", isLogin);
	}

	/**
	 * 取缓存中的当前登录用户
	 * @param context
	 * @return
	 */
	public static Userinfo loadUser(Context context) {
		// An empty default means no user has been saved. The cast expects a String under this key.
		String user = (String) PrefUtils.loadPreference(context, PrefUtils.LOGIN_FILE_NAME, "loginUser", "");
		if (user != null && !"".equals(user))
			return Userinfo.toUser(user);
		return null;
	}

	/**
	 * 检查用户是否登录
	 * @param context
	 * @return
	 */
	public static Boolean isLoggedIn(Context context) {
		// Defaults to false when never written. The cast expects a Boolean under this key.
		return (Boolean) PrefUtils.loadPreference(context, PrefUtils.LOGIN_FILE_NAME,"isLogin", false);
	}
}
