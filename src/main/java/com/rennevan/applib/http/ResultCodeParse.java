/*
 * Contract for reading a ResultCode from a parsed org.json response object.
 */
package com.rennevan.applib.http;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResultCodeParse {
	
	ResultCode parse(JSONObject jo) throws JSONException;
	
}
