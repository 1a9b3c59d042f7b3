/*
 * Copies the response's flag, code and message fields into the Result. Any failure, such as a body
 * that is not a JSON object, is rethrown as a fastjson JSONException so the response handler can
 * mark the result as an error.
 */
package com.rennevan.applib.http;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class ResultParse {

	public void parse(Result rs, String content) throws JSONException {

		try {
			JSONObject jo = JSONObject.parseObject(content);
			
			String flag = jo.getString("flag");
			rs.setFlag(flag);
			rs.setCode(jo.getString("code"));
			rs.setMsg(jo.getString("message"));
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new JSONException();
		}

	}

}
