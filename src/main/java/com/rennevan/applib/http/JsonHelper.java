/*
 * Reads parts of paged server responses with org.json and converts JSON text to objects with
 * fastjson. It pulls the "data" field, the "list" array or its raw text, and the paging numbers
 * under the local keys total, pagecount and pageindex. Each lookup first checks the key with
 * JsonUtil.isParseJson, and blank or missing values come back as "", null or an absent map entry
 * rather than an exception.
 */
package com.rennevan.applib.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rennevan.applib.json.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public static final String FLAG_PAGE_TOTAL = "total";
    public static final String FLAG_PAGE_COUNT = "pagecount";
    public static final String FLAG_PAGE_INDEX = "pageindex";

    public static String parseDataString(JSONObject jo) throws JSONException {

        // Returns "" when the data key does not pass JsonUtil.isParseJson.
        String data = "";
        if (JsonUtil.isParseJson(jo, "data")) {
            data = jo.getString("data");
        }

        return data;
    }

    public static JSONArray parseDataStringByListPager(String content) throws JSONException {
        JSONObject jo = new JSONObject(content);
        return parseDataStringByListPager(jo);
    }

    public static JSONArray parseDataStringByListPager(JSONObject jo) throws JSONException {

        if (JsonUtil.isParseJson(jo, "list")) {

            // A blank list such as "list": "" returns null instead of letting getJSONArray throw.
            if (jo.getString("list").trim().equals("")) {
                return null;
            }

            JSONArray ja = jo.getJSONArray("list");
            return ja;
        }

        return null;
    }

    public static String parseListPagerByString(String content) throws JSONException {
        JSONObject jo = new JSONObject(content);

        if (JsonUtil.isParseJson(jo, "list")) {

            if (jo.getString("list").trim().equals("")) {
                return null;
            }
            // Returns the raw text of the list, ready for fromJsonByList.
            return jo.getString("list");
        }

        return null;
    }

    /**
     * Server keys are renamed. For example, {"count":"42","pageNo":2} gives total=42 and
     * pageindex=2, because getInt also accepts numeric strings. Keys holding "" are skipped, and a
     * non-numeric value throws JSONException.
     */
    public static Map<String, Object> parseDataParamsByListPager(JSONObject jo) throws JSONException {

        Map<String, Object> params = new HashMap<String, Object>();
        if (JsonUtil.isParseJson(jo, "count") && !jo.getString("count").equals("")) {
            params.put(FLAG_PAGE_TOTAL, jo.getInt("count"));
        }

        if (JsonUtil.isParseJson(jo, "pageCount") && !jo.getString("pageCount").equals("")) {
            params.put(FLAG_PAGE_COUNT, jo.getInt("pageCount"));
        }

        if (JsonUtil.isParseJson(jo, "pageNo") && !jo.getString("pageNo").equals("")) {
            params.put(FLAG_PAGE_INDEX, jo.getInt("pageNo"));
        }

        return params;
    }

    public static boolean isJSONArray(JSONObject jo, String key) {

        try {
            // getJSONArray throws when the value is not an array, and the catch turns that into
            // false.
            if (JsonUtil.isParseJson(jo, key) && jo.getJSONArray(key) != null) {

                return true;
            } else {

                return false;
            }
        } catch (JSONException e) {

            return false;
        }
    }

    public static <T> T fromJson(String jsonString, Class<T> clazz) throws IOException {

        // A null or empty string returns null without calling fastjson.
        return (TextUtils.isEmpty(jsonString)) ? null : JSON.parseObject(jsonString, clazz);
    }

    public static <T> List<T> fromJsonByList(String jsonString, Class<T> clazz) throws IOException {
        return (TextUtils.isEmpty(jsonString)) ? null : JSON.parseArray(jsonString, clazz);
    }
}
