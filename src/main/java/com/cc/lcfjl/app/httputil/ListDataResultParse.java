package com.cc.lcfjl.app.httputil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennevan.applib.http.JsonHelper;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.ResultParse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * ListDataResultParse 当返回的json data为列表时的解析 
 */
public class ListDataResultParse<T> extends ResultParse{
	
	private Class c=null;
	public ListDataResultParse(Class c){
		this.c=c;
	}
	
	public void parse(Result rs, String str) throws JSONException {
		// super.parse runs first, before the list is built.
		super.parse(rs, str);
		List<T> list = new ArrayList<T>();
		JSONObject jo=JSONObject.parseObject(str);
		JSONArray array=jo.getJSONArray("data");
		String content=jo.getString("data");
		// A missing, non-array or empty "data" still sets an empty list and never null. A mapping
		// failure leaves the list empty and turns the result into flag "0".
		if (array != null && array.size() > 0) {
				try {
					list = JsonHelper.fromJsonByList(content, c);
				} catch (IOException e) {
					rs.setFlag("0");
					rs.setMsg("\u6570\u636e\u89e3\u6790\u5931\u8d25");
					e.printStackTrace();
				}
			}
		rs.setData(list);
	}
	
}
