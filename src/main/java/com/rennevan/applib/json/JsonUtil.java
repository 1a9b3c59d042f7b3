/*
 * Static helpers that turn objects into JSON text and back through fastjson, plus one key check on
 * an org.json object. getMapJsonByValue builds on jsonToMap, so each lookup parses the whole
 * string again.
 */
package com.rennevan.applib.json;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static String objectToJson(Object obj) {
		return JSON.toJSONString(obj);
	}

	public static <T> T jsonToBean(String jsonStr, Class<T> cl) {
		return JSON.parseObject(jsonStr, cl);
	}

	public static <T> List<T> jsonToList(String jsonStr, Class<T> cl) {
		return JSON.parseArray(jsonStr, cl);
	}

	public static Map<String, ?> jsonToMap(String jsonStr) {
		// The cast assumes the text's top level is a JSON object; an array there would fail with a
		// ClassCastException.
		return (Map<String, ?>) JSON.parse(jsonStr);
	}


	public static Object getMapJsonByValue(String jsonStr, String key) {
		Object rs = null;
		Map<String, ?> map = jsonToMap(jsonStr);
		// A null or empty map gives null, the same result as an absent key.
		if (map != null && map.size() > 0) {
			rs = map.get(key);
		}
		return rs;
	}

	/**
	 * 校验json中是否包含某个key，且其值不为"null"
	 */
	public static boolean isParseJson(JSONObject jo, String key) throws JSONException {
		// A value whose text reads "null" in any letter case counts as absent, just like a missing
		// key.
		if (jo.has(key) && !jo.getString(key).equalsIgnoreCase("null")) {
			return true;
		} else {
			return false;
		}
	}

}
