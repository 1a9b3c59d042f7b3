/*
 * Holds mutable global settings: a develop flag, log mode defaulting to logcat, and a log tag.
 */
package com.rennevan.applib.config;

import com.rennevan.applib.log.LogInfo;

/** Configure application properties*/
public class Config {

	public static boolean ISDEVELOP = false;
	public static LogInfo.LogModel LOGMODEL = LogInfo.LogModel.LOGCAT;
	public static String TAG = "XFMain";

}
