/*
 * Wraps a Calendar plus a fallback label and derives Chinese-locale text from the Calendar: the
 * long weekday name, and the short month name followed by the day number and 日. time starts null,
 * so setTime must be called before getWeekName or getMonthAndDay, or they throw
 * NullPointerException.
 */
package com.cc.lcfjl.app.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("serial")
public class TimeManager implements Serializable {
	public static String[] timeName={"全天","上午","下午","晚上"};
	private Calendar time=null;
	private String noTimeName=null;
	public Calendar getTime() {
		return time;
	}
	public void setTime(Calendar time) {
		this.time = time;
	}
	public String getNoTimeName() {
		return noTimeName;
	}
	public void setNoTimeName(String noTimeName) {
		this.noTimeName = noTimeName;
	}
	public String getWeekName(){
		return time.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.CHINA);
	}
	public String getMonthAndDay(){
		return time.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.CHINA)+time.get(Calendar.DAY_OF_MONTH)+"日";
	}
}
