package com.cc.lcfjl.app.app;

import android.app.Activity;

import com.cc.lcfjl.app.act.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open pages, so that a flow can close all of them but the home. */
public class ActivityManager {

	private static final ActivityManager mInstance = new ActivityManager();
	private final List<Activity> mActivities = new ArrayList<Activity>();

	public static ActivityManager getInstance() {
		return mInstance;
	}

	public void add(Activity activity) {
		mActivities.add(activity);
	}

	public void remove(Activity activity) {
		mActivities.remove(activity);
	}

	/** Finishes every open page but the home. */
	public void goBackToHomeCloseOther() {
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			if (!(activity instanceof MainActivity)) {
				activity.finish();
			}
		}
	}
}
