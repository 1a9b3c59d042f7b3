/*
 * Turns a map of request values into loopj RequestParams, logging each pair, and holds the string
 * result codes the server returns.
 */
package com.rennevan.applib.http;

import android.annotation.SuppressLint;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class HttpHelper {

	private static final String TAG = "CCRequest";

	public final static String CODE_DATA_EMPTY = "0028";
	public final static String CODE_DB_ERROR = "1001";
	public final static String CODE_SUCCESS = "0000";
	public final static String CODE_FAILED = "1111";

	@SuppressLint("DefaultLocale")
	public static <T> RequestParams getRequestParams(Map<String, T> map) {
		RequestParams rs = new RequestParams();
		// A null map yields empty params instead of failing.
		if (null != map) {
			for (String key : map.keySet()) {
				rs.put(key, map.get(key));
				Log.d(TAG, key + " = " + map.get(key));
			}
		}
		return rs;
	}

}
