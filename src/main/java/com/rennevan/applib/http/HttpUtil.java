/*
 * Holds one shared AsyncHttpClient with fixed identity headers, a token header and, when enabled,
 * persistent cookies. It also offers POST shortcuts that pair a UIHandler with a list, entity or
 * string parser. Every request goes through httpPost, which fetches the client and posts with the
 * inner handler of a new HttpResponseHandler.
 */
package com.rennevan.applib.http;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.MainApp;
import com.rennevan.applib.config.Config;
import com.rennevan.applib.config.HttpConfig;
import com.rennevan.applib.log.LogUtil;
import com.rennevan.applib.parse.EntityResultParse;
import com.rennevan.applib.parse.ListParser;
import com.rennevan.applib.parse.StringParse;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class HttpUtil {

	private static final String TAG = "CCRequest";

	public static String TOKEN_VALUE = "";
	
	private static AsyncHttpClient asyncHttpClient = null;
	/**
	 * Stays null until getAsyncHttpClient runs with cookies enabled, so clearCookie does nothing
	 * before then.
	 */
	private static CookieStore cookieStore;

	/**
	 * Lazily builds one shared client; the token header is set again on each call, so a
	 * TOKEN_VALUE set later reaches the requests made after it.
	 */
	public static synchronized AsyncHttpClient getAsyncHttpClient() {

		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.setTimeout(HttpConfig.TIMEOUT_HTTP);
			
			asyncHttpClient.addHeader("phone", "10000000000");
			asyncHttpClient.addHeader("type", "1");
			asyncHttpClient.addHeader("version", "v1.0.1");
			
		}
		asyncHttpClient.addHeader("tokenValue",TOKEN_VALUE);

		// 读取cookie
		if (HttpConfig.ISOPENCOOKIE) {
			setCookie();
		}

		return asyncHttpClient;
	}

	private static void setCookie() {
		// A new PersistentCookieStore is created on each getAsyncHttpClient call while cookies are
		// on, reloading saved cookies from the app context and replacing the client's store.
		cookieStore = new PersistentCookieStore(MainApp.getContext());
		asyncHttpClient.setCookieStore(cookieStore);
		// The cookie dump is written only in develop configuration.
		if (Config.ISDEVELOP) {
			LogUtil.log(TAG + "-cookie-start");
			List<Cookie> list = cookieStore.getCookies();
			for (Cookie c : list) {
				LogUtil.log(TAG + "--cookie-key:" + c.getName() + "," + "value:"
						+ c.getValue());
			}
			LogUtil.log(TAG + "-cookie-end");
		}

	}

	public static void clearCookie() {
		if (cookieStore != null) {
			cookieStore.clear();
		}
	}

	public static void httpPost(String url, RequestParams params,
			HttpResponseHandler handler) {
		Log.d(TAG, url);
		getAsyncHttpClient().post(url, params,
				handler.getAsyncHttpResponseHandler());
	}

	/**
	 * The class c tells the ListParser which element type to build from the response.
	 */
	public static void listDataRequest(String url, UIHandler uiHandler,
			RequestParams params, Class c) {
		httpPost(url, params, new HttpResponseHandler(uiHandler,
				new ListParser(c)));
	}

	/**
	 * Same as listDataRequest but parses a single entity of class c.
	 */
	public static void entityRequest(String url, UIHandler uiHandler,
			RequestParams params, Class c) {
		httpPost(url, params, new HttpResponseHandler(uiHandler,
				new EntityResultParse(c)));
	}

	public static void stringRequest(String url, UIHandler uiHandler,
			RequestParams params) {
		httpPost(url, params, new HttpResponseHandler(uiHandler,
				new StringParse()));
	}

}
