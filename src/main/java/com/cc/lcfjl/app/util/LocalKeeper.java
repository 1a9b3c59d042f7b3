package com.cc.lcfjl.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.entity.UserInfo;
import com.cc.lcfjl.app.entity.UserSetting;

/** Keeps the logged-in user and the user setting in SharedPreferences as JSON. */
public class LocalKeeper {

	private static final String PREFS = "local_keeper";
	private static final String KEY_USER = "user_info";
	private static final String KEY_SETTING = "user_setting";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The stored user, or a user with id "0" when nobody is logged in. */
	public static UserInfo readUserInfo(Context context) {
		String json = prefs(context).getString(KEY_USER, null);
		if (json == null) {
			UserInfo info = new UserInfo();
			info.setId("0");
			return info;
		}
		return JSON.parseObject(json, UserInfo.class);
	}

	/** Stores the user; LoginManager reads it anew on its next use. */
	public static void writeUserInfo(Context context, UserInfo info) {
		prefs(context).edit().putString(KEY_USER, JSON.toJSONString(info)).commit();
		LoginManager.releaseInstance();
	}

	public static void cleanUserInfo(Context context) {
		prefs(context).edit().remove(KEY_USER).commit();
		LoginManager.releaseInstance();
	}

	public static UserSetting readUserSetting(Context context) {
		String json = prefs(context).getString(KEY_SETTING, null);
		return json == null ? new UserSetting() : JSON.parseObject(json, UserSetting.class);
	}
}
