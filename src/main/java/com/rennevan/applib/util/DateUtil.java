/*
 * Formats the current time in the device's default time zone and locale.
 */
package com.rennevan.applib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/** Now as yyyy-MM-dd HH:mm:ss. */
	public static String getNowDateLong() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
