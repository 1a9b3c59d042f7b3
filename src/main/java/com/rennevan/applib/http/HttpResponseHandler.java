/*
 * Adapts one loopj AsyncHttpResponseHandler so that every HTTP outcome becomes a Result delivered
 * to a UIHandler. On a network or HTTP failure it builds a Result with a fixed "server busy"
 * message and passes it to onError. On a completed response with status 200, it decodes the body
 * as UTF-8 and hands it to the ResultParse, which fills flag, code and msg. Any parse failure sets
 * flag "0" and attaches the exception. Callers pass the inner handler from
 * getAsyncHttpResponseHandler to the client's post call.
 */
package com.rennevan.applib.http;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class HttpResponseHandler<T> {

    private static final String TAG = "HttpResponseHandler";
    /**
     * Built once in the constructor and kept for the life of this object; HttpUtil.httpPost hands
     * it to the client.
     */
    private AsyncHttpResponseHandler mAsyncHttpResponseHandler;
    private UIHandler handler;

    public AsyncHttpResponseHandler getAsyncHttpResponseHandler() {
        return mAsyncHttpResponseHandler;
    }

    public HttpResponseHandler(final UIHandler handler, final ResultParse resultParse) {

        this.handler = handler;

        mAsyncHttpResponseHandler = new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The try block only logs: a decoding failure is printed and the error is still
                // reported below.
                try {
                    if (responseBody != null) {
                        Log.i(TAG, statusCode + "onFailure " + new String(responseBody, "utf-8"));
                    } else {
                        Log.i(TAG, statusCode + "onFailure ");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    error.printStackTrace();
                }
                Result rs = new Result();
                rs.setMsg("服务器繁忙，请您稍后再试。");
                // The flag is "0" only for I/O errors and stays null otherwise, but onError is
                // called in both cases.
                if (error instanceof IOException) {
                    rs.setFlag("0");
                }
                if (error instanceof HttpResponseException) {
                    // The HTTP status is stored as text; for example, 404 becomes code "404".
                    rs.setCode(((HttpResponseException) error).getStatusCode() + "");
                }
                handler.onError(rs);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Result rs = new Result();
                // Any other status, including other 2xx codes such as 204, falls to the else
                // branch and reaches onError with that code.
                if (statusCode == 200) { // 成功
                    try {
                        String body = new String(responseBody, "utf-8");
                        Log.i(TAG, "onSuccess statusCode = " + statusCode + " body = " + body);
                        resultParse.parse(rs, body);
                    } catch (JSONException e) {
                        rs.setFlag("0");
                        rs.setMsg("服务器繁忙，请您稍后再试。");
                        rs.setException(e);
                        Log.d(TAG, e.getMessage());
                        e.printStackTrace();
                    } catch (IOException e) {
                        rs.setFlag("0");
                        rs.setMsg("服务器繁忙，请您稍后再试。");
                        Log.d(TAG, e.getMessage());
                        rs.setException(e);
                        e.printStackTrace();
                    } catch (Exception e) {
                        rs.setFlag("0");
                        rs.setMsg("服务器繁忙，请您稍后再试。");
                        rs.setException(e);
                        e.printStackTrace();
                    }
                } else {
                    rs.setFlag("0");
                    rs.setCode(statusCode + "");
                    rs.setMsg("服务器繁忙，请您稍后再试。");
                }

                // Dispatch is decided only by flag: anything other than "0" counts as success, and
                // a body without a flag is an error.
                if (rs.getFlag() != null && !rs.getFlag().equals("0")) {
                    handler.onSuccess(rs);
                } else {
                    handler.onError(rs);
                }
            }
        };
    }
}
