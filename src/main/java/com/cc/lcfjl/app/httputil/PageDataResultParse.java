/*
 * Parses a paged reply. When "flag" is "1", it builds a PageData from the pageNo, pageSize and
 * totalPageCount fields of "data" and maps its "result" array onto the constructor's class.
 * Otherwise the server's "message" becomes the error text. The parent parse is not called.
 */
package com.cc.lcfjl.app.httputil;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennevan.applib.entity.PageData;
import com.rennevan.applib.http.JsonHelper;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.ResultParse;

import java.io.IOException;

/**
 * PageDataResultParse 分页请求数据的解析
 * 
 */
public class PageDataResultParse<T> extends ResultParse{
	
	private Class c = null;
	public PageDataResultParse(Class c){
		this.c = c;
	}
	
	public void parse(Result rs, String str) throws JSONException {
		
		JSONObject jo = JSONObject.parseObject(str);
		// A missing "flag" counts as a failure. On failure, the server "message" becomes the error
		// text.
		if("1".equals(jo.getString("flag"))){
			// With flag "1", "data" must be an object, or obj is null and reading it throws.
			rs.setFlag("1");
			JSONObject obj = jo.getJSONObject("data");
			PageData<T> pageData = new PageData<T>();
			pageData.setPageNo(obj.getInteger("pageNo"));
			pageData.setPageSize(obj.getInteger("pageSize"));
			pageData.setPageCount(obj.getInteger("totalPageCount"));
			String listStr = obj.getString("result");
			// An empty or missing "result" leaves the PageData list unset.
			if(!TextUtils.isEmpty(listStr)){
				try {
					pageData.setList(JsonHelper
							.fromJsonByList(listStr, c));
				} catch (IOException e) {
					// A mapping error turns the flag to "0", but pageData is still stored as the
					// data.
					rs.setFlag("0");
					rs.setMsg("\u6570\u636e\u89e3\u6790\u5931\u8d25");
					e.printStackTrace();
				}
			}
			rs.setData(pageData);
		}else{
			rs.setFlag("0");
			rs.setMsg(jo.getString("message"));
		}
	}
}
