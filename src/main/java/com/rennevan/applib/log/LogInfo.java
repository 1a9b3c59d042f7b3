package com.rennevan.applib.log;

/** Where the library writes its log. */
public class LogInfo {

	public enum LogModel {
		LOGCAT
	}
}
