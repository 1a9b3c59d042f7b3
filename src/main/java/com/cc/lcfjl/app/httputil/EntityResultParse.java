/*
 * Turns a JSON body with "flag" and "data" fields into a Result, mapping "data" onto the class
 * given to the constructor. Flag "1" with mappable data succeeds; an empty body, another flag or a
 * mapping error sets flag "0" and a fixed message.
 */
package com.cc.lcfjl.app.httputil;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennevan.applib.http.JsonHelper;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.ResultParse;

import java.io.IOException;

/**
 * EntityResultParse 当返回的json data为实体类类型时的解析
 * 
 */
public class EntityResultParse<T> extends ResultParse{
	
	/**
	 * Target type for JsonHelper when mapping the "data" field.
	 */
	Class c = null;
	
	public EntityResultParse(Class c){
		this.c = c;
	};
	
	@Override
	public void parse(Result rs, String str ) throws JSONException{
		if(!TextUtils.isEmpty(str)){
			JSONObject obj = JSON.parseObject(str);
			// A missing "flag" field counts as a failure.
			if("1".equals(obj.getString("flag"))){
				// If mapping throws an IOException, the flag is set back to "0".
				rs.setFlag("1");
				try {
					rs.setData(JsonHelper.fromJson(obj.getString("data"), c));
				} catch (IOException e) {
					rs.setFlag("0");
					rs.setMsg("\u6570\u636e\u89e3\u6790\u5931\u8d25");
					e.printStackTrace();
				}
			}else{
				rs.setFlag("0");
				rs.setMsg("\u83b7\u53d6\u6570\u636e\u4e3a\u7a7a");
			}
		}else{
			rs.setFlag("0");
			rs.setMsg("\u83b7\u53d6\u6570\u636e\u4e3a\u7a7a");
		}
		// The parent parse runs last on every path, after flag, data and message are set.
		super.parse(rs, str);
	};
}
