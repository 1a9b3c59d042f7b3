package com.rennevan.applib;

import android.content.Context;

/** Holds the application context for the library's helpers. */
public class MainApp {

	private static Context mContext;

	public static void init(Context context) {
		mContext = context;
	}

	public static Context getContext() {
		return mContext;
	}

	public static String getPagename() {
		return mContext.getPackageName();
	}
}
