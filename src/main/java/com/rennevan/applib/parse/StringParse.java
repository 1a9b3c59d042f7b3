/*
 * Stores the response's "data" field as plain text on the result, after the base parse has run on
 * the same string.
 */
package com.rennevan.applib.parse;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.ResultParse;

/**
 * 字符串格式的解析
 *
 */
public class StringParse extends ResultParse {

    @Override
    public void parse(Result rs, String str) throws JSONException {
        super.parse(rs, str);
        // An object or array under data comes back as its JSON text.
        rs.setData(JSONObject.parseObject(str).getString("data"));
    }

}
