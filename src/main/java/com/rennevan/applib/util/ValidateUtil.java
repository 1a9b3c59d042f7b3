package com.rennevan.applib.util;

public class ValidateUtil {

	/** A mobile number: 11 digits starting with 1. */
	public static boolean isPhone(String phone) {
		return phone.matches("1[3-9]\\d{9}");
	}
}
