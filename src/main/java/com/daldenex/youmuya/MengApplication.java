/*
 * Keeps the signed-in user and a list of registered activities, so code can finish the whole stack
 * at once. onCreate starts the Alibaba SDK initialization asynchronously with a callback. The list
 * is created on first add; removal and finish-all do nothing while it is null.
 */
package com.daldenex.youmuya;

import android.app.Activity;
import android.app.Application;

import com.alibaba.sdk.android.AlibabaSDK;
import com.daldenex.youmuya.model.Userinfo;

import java.util.ArrayList;
import java.util.List;

public class MengApplication extends Application  {

	public List<Activity> activities;
	public Userinfo userinfo;

	@Override
	public void onCreate() {

		AlibabaSDK.asyncInit(this,new SdkInitCallback(this));
	}

	public void addActivity(Activity activity) {
		if (activities == null) {
			activities = new ArrayList<Activity>();
		}
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		if (activities != null) {
			activities.remove(activity);
		}
	}

	public void finishAllActivities() {
		if (activities != null) {
			for (Activity activity : activities) {
				if (activity != null) {
					activity.finish();
				}
			}
			// Cleared after finishing, so the next addActivity starts an empty list.
			activities.clear();
		}
	}

	/**
	 * Returns true when every entry is null or already finishing, which includes an empty list,
	 * and then empties the list. Unlike the other methods it assumes addActivity has run at least
	 * once.
	 */
	public boolean clearIfAllFinished() {
		boolean finished = true;
		for (Activity activity : activities) {
			if (activity != null && !activity.isFinishing()) {
				finished = false;
				break;
			}
		}
		if (finished) {
			activities.removeAll(activities);
		}

		return finished;
	}

}
