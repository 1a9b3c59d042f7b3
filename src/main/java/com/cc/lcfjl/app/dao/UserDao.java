/*
 * Wraps each user and account call. It turns the caller's map into RequestParams, picks an
 * endpoint, and lets HttpPostUtil post it and hand either a raw string or a parsed entity to the
 * UIHandler. Some endpoints take values in the path as "_"-joined suffixes, some read the
 * signed-in user's id from LoginManager, and a few use full literal URLs instead of UrlConstant.
 */
package com.cc.lcfjl.app.dao;

import com.alibaba.fastjson.JSON;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.constant.UrlConstant;
import com.cc.lcfjl.app.entity.AccountDetail;
import com.cc.lcfjl.app.entity.Coach;
import com.cc.lcfjl.app.entity.CoachAccount;
import com.cc.lcfjl.app.entity.UserInfo;
import com.cc.lcfjl.app.httputil.HttpPostUtil;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.http.HttpHelper;
import com.rennevan.applib.http.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class UserDao {
	public static void Login(Map<String, String> map, final UIHandler<UserInfo> uiHandler){
		RequestParams params = HttpHelper.getRequestParams(map);
		// The reply is parsed into UserInfo; LoginManager.Login decides success from its flag.
		HttpPostUtil.entityRequest(UrlConstant.URL_LOGIN, uiHandler,params, UserInfo.class);
	}
	
	public static void LoginOut(Map<String, String> map, final UIHandler<String> uiHandler){
		// Built by hand rather than from the map, so only userId is sent and any other entries are
		// dropped.
		RequestParams params = new RequestParams();
		// userId must parse as an int; null or non-numeric text throws NumberFormatException
		// before any request is made.
		params.put("userId", Integer.parseInt(map.get("userId")));
		HttpPostUtil.stringRequest(UrlConstant.URL_LOGIN_OUT, uiHandler,params);
	}
	
	public static void Register(Map<String, String> map, final UIHandler<UserInfo> uiHandler){
		RequestParams params = HttpHelper.getRequestParams(map);
		HttpPostUtil.entityRequest(UrlConstant.URL_REGISTER, uiHandler,params,UserInfo.class);
	}
	
	public static void sendSms(Map<String, String> map, final UIHandler<String> uiHandler){
		RequestParams params = HttpHelper.getRequestParams(map);
		// Phone and type go into the path: phone 555 with type 1 gives "sendSms_555_1". Because
		// the whole map becomes params, they are also sent in the body. A missing key appends the
		// text "null".
		HttpPostUtil.stringRequest(UrlConstant.URL_SENDSMS+"_"+map.get("phone")+"_"+map.get("type"), uiHandler,params);
	}
	
	public static void findPwd(Map<String, String> map, final UIHandler<String> uiHandler){
		RequestParams params = HttpHelper.getRequestParams(map);
		HttpPostUtil.stringRequest(UrlConstant.URL_FINDPWD, uiHandler,params);
	}
	
	public static void feedBack(Map<String, String> map, final UIHandler<String> uiHandler){
		RequestParams params = HttpHelper.getRequestParams(map);
		HttpPostUtil.stringRequest(UrlConstant.URL_FEEDBACK, uiHandler,params);
	}
	
	public static void myMoney(Map<String, String> map, final UIHandler<AccountDetail> uiHandler){
		RequestParams params = HttpHelper.getRequestParams(map);
		// Appends the userId to the path the same way, and the map also goes into the body.
		HttpPostUtil.entityRequest(UrlConstant.URL_MONEY_DETAIL +"_"+ map.get("userId"), uiHandler,params,AccountDetail.class);
	}
	
	/**
	 * 上传用户头像
	 * @param params
	 * @param uiHandler
	 */
	public static void updateImg(RequestParams params,final UIHandler<String> uiHandler){
		// Posts to a fixed upload address on a different host from BASE_NAME; the caller builds
		// the params itself.
		HttpPostUtil.stringRequest("https://www.drivetrain.example/huiyuan/uploadUserImg.html", uiHandler,params);
	}
	
	public static void updateUserInfo(RequestParams res,final UIHandler<String> uiHandler){
		// Same address as UrlConstant.URL_USER_UPDATE_USERINFO, written out in full.
		HttpPostUtil.stringRequest("https://app.drivetrain.example/cc/app/user/updateUser", uiHandler,res);
	}
	
	public static void updateUserInfo(UserInfo info,final UIHandler<String> uiHandler){
		// Sends the whole UserInfo as one fastjson string under the key "json" rather than field
		// by field.
		String json =JSON.toJSONString(info);
		Map<String,String> map = new HashMap<String,String>();
		map.put("json", json);
		RequestParams params = HttpHelper.getRequestParams(map);
		HttpPostUtil.stringRequest("https://app.drivetrain.example/cc/app/user/updateUser", uiHandler,params);
	}
	
	public static void submitCoach(RequestParams res,final UIHandler<String> uiHandler){
		HttpPostUtil.stringRequest("https://app.drivetrain.example/cc/app/user/submitCoach", uiHandler,res);
	}
	
	public static void getUserDetail(final UIHandler<Coach> uiHandler){
		// Only the path identifies the user: "_" plus the current id is appended to the coach
		// detail address.
		RequestParams params = HttpHelper.getRequestParams(null);
		HttpPostUtil.entityRequest(UrlConstant.URL_USER_DETAIL+"_"+LoginManager.getInstance().getUserInfo().getId(), uiHandler,params,Coach.class);
	}
	
	/**
	 * 教练账户详情
	 */
	public static void getCoachAccountDetail(final UIHandler<CoachAccount> uiHandler){
		Map<String, String> map = new HashMap<String, String>();
		// This endpoint takes the id as a body field named coachId, not in the path.
		map.put("coachId", LoginManager.getInstance().getUserInfo().getId());
		RequestParams params = HttpHelper.getRequestParams(map);
		HttpPostUtil.entityRequest(UrlConstant.URL_USER_ACCOUNT, uiHandler,params,CoachAccount.class);
	}
	
}
