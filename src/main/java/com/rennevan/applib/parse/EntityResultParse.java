/*
 * Parses a response whose "data" field holds one object. After the base parse runs, it converts
 * that field to the class given at construction and stores it on the result.
 */
package com.rennevan.applib.parse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.ResultParse;

public class EntityResultParse<T> extends ResultParse {
	Class c = null;

	public EntityResultParse(Class c) {
		this.c = c;
	}


	@Override
	public void parse(Result rs, String str) throws JSONException {
		super.parse(rs, str);
		JSONObject jo = JSONObject.parseObject(str);
		// A missing data field leaves the result's data null.
		rs.setData(jo.getObject("data",c));
	}


}
