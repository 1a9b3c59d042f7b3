/*
 * Adapts the async HTTP client's callbacks into a Result for a UIHandler. onFailure logs the reply
 * and always reports an error. onSuccess decodes a 200 body as UTF-8, hands it to the given
 * ResultParse and routes to onSuccess or onError by the resulting flag. Any exception from the
 * parser becomes flag "0" with the exception attached.
 */
package com.cc.lcfjl.app.httputil;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.ResultParse;
import com.rennevan.applib.http.UIHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * 主要处理对请求结果的包装，交给子类来具体解析
 * 
 */
public class HttpResponseHandler {

	private static final String TAG = "CCRequest";
	/**
	 * Stored here, though the callbacks use the captured constructor argument.
	 */
	private UIHandler handler;

	private AsyncHttpResponseHandler mAsyncHttpResponseHandler;

	public AsyncHttpResponseHandler getAsyncHttpResponseHandler() {
		return mAsyncHttpResponseHandler;

	}

	public HttpResponseHandler(final UIHandler handler,
			final ResultParse resultParse) {
		this.handler = handler;
		mAsyncHttpResponseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBytes, Throwable e) {
				try {
					if (responseBytes != null) {
						Log.i(TAG, statusCode + "onFailure "
								+ new String(responseBytes, "utf-8"));
					} else {
						Log.i(TAG, statusCode + "onFailure ");
					}

				} catch (UnsupportedEncodingException ue) {
					ue.printStackTrace();
				} catch (Exception ex) {
					e.printStackTrace();
				}
				Result rs = new Result();
				rs.setMsg("\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
				// Only an IOException sets flag "0", and an HttpResponseException adds its status
				// code; every failure goes to onError.
				if (e instanceof IOException) {
					rs.setFlag("0");
				}
				if (e instanceof HttpResponseException) {
					rs.setCode(((HttpResponseException) e).getStatusCode() + "");
				}
				handler.onError(rs);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBytes) {
				String responseBody = null;
				Result rs = new Result();
				// Only status 200 is parsed; any other status a success callback reports, such as
				// 204, goes to onError with its code.
				if (statusCode == 200) {
					try {
						responseBody = new String(responseBytes, "utf-8");
						Log.i(TAG, "onSuccess statusCode = " + statusCode
								+ " body = " + responseBody);

						// The parser fills rs in place; whatever it sets as the flag decides the
						// route below.
						resultParse.parse(rs, responseBody);
					} catch (JSONException e) {
						rs.setFlag("0");
						rs.setMsg("\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
						rs.setException(e);
						Log.d(TAG, e.getMessage());
						e.printStackTrace();
					} catch (IOException e) {
						rs.setFlag("0");
						rs.setMsg("\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
						Log.d(TAG, e.getMessage());
						rs.setException(e);
						e.printStackTrace();
					} catch (Exception e) {
						rs.setFlag("0");
						rs.setMsg("\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
						rs.setException(e);
						e.printStackTrace();
					}

				} else {
					rs.setCode(statusCode + "");
					rs.setMsg("\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
				}
				// Only a flag of exactly "1" counts as success; a missing flag is an error.
				if ("1".equals(rs.getFlag())) {
					handler.onSuccess(rs);
				} else {
					handler.onError(rs);
				}
			}
		};
	}
}
