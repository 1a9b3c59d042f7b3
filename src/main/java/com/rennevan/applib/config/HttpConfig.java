/*
 * Holds mutable global network settings: three timeouts of 15000, a cookie switch off by default,
 * and three status-code strings.
 */
package com.rennevan.applib.config;

/**配置网络信息*/
public class HttpConfig {

	public static int TIMEOUT_HTTP = 15000;
	public static int TIMEOUT_DOWNLOAD = 15000;
	public static int TIMEOUT_UPLOADFILE = 15000;
	public static boolean ISOPENCOOKIE = false;
	public static String FLAG_SUCCESS="1000";
	public static String FLAG_FAILED="1001";
	public static String FLAG_LOGIN_TIMEOUT="1002";
}
