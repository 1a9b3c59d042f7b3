/*
 * Parses a response whose "data" field holds a JSON array. Each element becomes an instance of the
 * class given at construction, and the list is stored on the result.
 */
package com.rennevan.applib.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.ResultParse;

import java.util.ArrayList;
import java.util.List;

public class ListParser<T> extends ResultParse {

	private Class c = null;

	public ListParser(Class c) {
		this.c = c;
	}


	@Override
	public void parse(Result rs, String str) throws JSONException {
		super.parse(rs, str);
		// The array is read back as raw text so fastjson can parse it a second time into typed
		// elements.
		String s = JSONObject.parseObject(str).getString("data");
		List<T> list = new ArrayList<T>();
		// This replaces the list made on the line above, so the stored value is whatever
		// parseArray returns.
		list = JSONArray.parseArray(s, c);
		rs.setData(list);
	}


}
