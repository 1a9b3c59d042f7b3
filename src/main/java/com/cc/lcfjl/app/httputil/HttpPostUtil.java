/*
 * Wraps one shared AsyncHttpClient for POST requests. Each request method pairs a parser with an
 * HttpResponseHandler, which turns the reply into a Result for the UIHandler. getAsyncHttpClient
 * creates the client once and sets the login and fixed headers again on every call. When cookies
 * are enabled, it also attaches a persistent cookie store.
 */
package com.cc.lcfjl.app.httputil;

import android.util.Log;

import com.cc.lcfjl.app.app.LoginManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.MainApp;
import com.rennevan.applib.config.Config;
import com.rennevan.applib.config.HttpConfig;
import com.rennevan.applib.http.UIHandler;
import com.rennevan.applib.log.LogUtil;
import com.rennevan.applib.parse.ListParser;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * HttpPostUtil 提供了对网络请求的封装，并提供静态方法可以直接调用
 * 
 */
public class HttpPostUtil {
	
	private static final String TAG = "CCRequest";
	/**
	 * Set only by setCookie, so clearCookie does nothing until a client has been fetched with
	 * cookies enabled.
	 */
	private static CookieStore cookieStore;
	private static  AsyncHttpClient asyncHttpClient = null;
	public static String TOKEN_VALUE = "";
	
	/**
	 * synchronized so that concurrent first callers create just one client.
	 */
	public synchronized static AsyncHttpClient getAsyncHttpClient() {
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.setTimeout(HttpConfig.TIMEOUT_HTTP);
		}
		// Headers are set again on every call, so they follow the current login state; logged-out
		// requests send empty token and phone headers.
		if (LoginManager.getInstance().isLogin()){
			asyncHttpClient.addHeader("tokenValue", LoginManager.getInstance().getUserInfo().getTokenValue());
			asyncHttpClient.addHeader("phone", LoginManager.getInstance().getUserInfo().getPhone());
		}else{
			asyncHttpClient.addHeader("tokenValue", "");
			asyncHttpClient.addHeader("phone", "");
		}
		// Fixed values sent with every request.
		asyncHttpClient.addHeader("areacode", "1001000");
		asyncHttpClient.addHeader("type", "1");
		asyncHttpClient.addHeader("phoneId", "2222222");
		asyncHttpClient.addHeader("version", "v1.1.1");
		if (HttpConfig.ISOPENCOOKIE) {
			setCookie();
		}
		return asyncHttpClient;
	}

	/**
	 * 设置cookie
	 */
	private static void setCookie() {
		// A new cookie store is built on each fetch, backed by cookies stored for the app context;
		// in develop mode the cookie names are logged.
		cookieStore = new PersistentCookieStore(
				MainApp.getContext());

		asyncHttpClient.setCookieStore(cookieStore);
		if (Config.ISDEVELOP) {
			LogUtil.log(TAG + "-cookie-start");
			for (Cookie c : cookieStore.getCookies()) {
				LogUtil.log(TAG + "--cookie-key:" + c.getName());
			}
			LogUtil.log(TAG + "-cookie-end");
		}
	}
	
	/**
	 * 清除cookie
	 */
	public static void clearCookie(){
		if (cookieStore != null) {
			cookieStore.clear();
		}
	}
	
	/**
	 * 原生的post封装
	 */
	public static void httpPost(String url, RequestParams params,
			HttpResponseHandler handler) {
		Log.d(TAG, url);
		// The post runs asynchronously; this method returns at once, and the result reaches the
		// UIHandler through the handler.
		getAsyncHttpClient()
				.post(url, params, handler.getAsyncHttpResponseHandler());
	}
	
	/**
	 * 解析成列表数据
	 */
	public static void listDataRequest(String url, UIHandler uiHandler,
			RequestParams params,Class c) {
		// Uses ListParser from applib for the list data.
		httpPost(url, params, new HttpResponseHandler(uiHandler,new ListParser<>(c)));
	}

	/**
	 * 解析成实体类
	 */
	public static void entityRequest(String url, UIHandler uiHandler,
			RequestParams params,Class c){
		httpPost(url, params, new HttpResponseHandler(uiHandler,new EntityResultParse(c)));
	}
	
	/**
	 * 解析成字符串
	 */
	public static void stringRequest(String url, UIHandler uiHandler,
			RequestParams params){
		httpPost(url, params, new HttpResponseHandler(uiHandler,new StringParse()));
	}
	
	/**
	 * 请求分页数据
	 */
	public static void PageDataRequest(String url, UIHandler uiHandler,
			RequestParams params,Class c){
		// Each call gets its own handler and parser instance.
		httpPost(url, params, new HttpResponseHandler(uiHandler,
				new PageDataResultParse(c)));
	}
}
