/*
 * Runs the parent parse, then stores the raw "data" field as a string and copies "flag" as it
 * stands, so a missing flag leaves null and the response handler reports an error.
 */
package com.cc.lcfjl.app.httputil;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.ResultParse;

/**
 * StringParse 当返回的json data为字符类型时的解析
 * 
 */
public class StringParse extends ResultParse {

	Class c = null;

	public StringParse() {

	}

	@Override
	public void parse(Result rs, String str) throws JSONException {
		super.parse(rs, str);
		JSONObject jo = JSONObject.parseObject(str);
		rs.setData(jo.getString("data"));
		// This overwrites any flag the parent parse set.
		rs.setFlag(jo.getString("flag"));
	};
}
