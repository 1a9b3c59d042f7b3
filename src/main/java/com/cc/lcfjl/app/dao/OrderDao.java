/*
 * Builds request parameters for a coach's appointments and messages and hands them to
 * HttpPostUtil, which reports back through the caller's UIHandler. Every method except
 * coarchResult reads the coach id from LoginManager, so a user must be loaded first; a null
 * UserInfo throws NullPointerException. The paged calls take a 1-based page number and send it
 * 0-based.
 */
package com.cc.lcfjl.app.dao;

import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.constant.UrlConstant;
import com.cc.lcfjl.app.entity.MyOrder;
import com.cc.lcfjl.app.httputil.HttpPostUtil;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.entity.PageData;
import com.rennevan.applib.http.HttpHelper;
import com.rennevan.applib.http.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class OrderDao {
	/**
	 * 获取订单列表
	 * @param gd
	 * @param pageSize
	 * @param pageNo
	 * @param status
	 */
	public static void getMyOrderList(UIHandler<PageData> gd,int pageSize,int pageNo,int status){
		Map<String,String> map = new HashMap<String, String>();
		map.put("coachId", LoginManager.getInstance().getUserInfo().getId());
		map.put("status", "" + status);
		// Caller pages start at 1 and the server's start at 0: a pageNo of 3 goes out as "2".
		map.put("pageNo", "" + (pageNo - 1));
		map.put("pageSize", "" + pageSize);
		RequestParams rp = HttpHelper.getRequestParams(map);
		// Posts to the message-list address with the caller's status, so status 0 makes this the
		// same request as getMyMessageList.
		HttpPostUtil.PageDataRequest(UrlConstant.URL_GET_MY_MESSAGE_LIST, gd, rp, MyOrder.class);
	}
	
	/**
	 * 获取消息列表,status固定为0
	 * @param gd
	 * @param pageSize
	 * @param pageNo
	 */
	public static void getMyMessageList(UIHandler<PageData> gd,int pageSize,int pageNo){
		Map<String,String> map = new HashMap<String, String>();
		map.put("coachId", LoginManager.getInstance().getUserInfo().getId());
		map.put("status", "" + 0);
		map.put("pageNo", "" + (pageNo - 1));
		map.put("pageSize", "" + pageSize);
		RequestParams rp = HttpHelper.getRequestParams(map);
		HttpPostUtil.PageDataRequest(UrlConstant.URL_GET_MY_MESSAGE_LIST, gd, rp, MyOrder.class);
	}
	
	/**
	 * Passes the caller's map through unchanged; no coach id is added.
	 */
	public static void coarchResult(Map<String,String> params,UIHandler<String> dh){
		RequestParams rq = HttpHelper.getRequestParams(params);
		HttpPostUtil.stringRequest(UrlConstant.URL_COARCH_RESULT, dh, rq);
	}
	
	public static void getOrder(int id,UIHandler<String> gd){
		Map<String,String> map = new HashMap<String, String>();
		map.put("coachId", LoginManager.getInstance().getUserInfo().getId());
		// Same request as optOrder called with status 1.
		map.put("status", "1");
		map.put("appointId", ""+id);
		RequestParams rp = HttpHelper.getRequestParams(map);
		HttpPostUtil.stringRequest(UrlConstant.URL_GET_ORDER_RESULT, gd, rp);
	}
	
	/**
	 * 
	 * @param id 预约会面编号
	 * @param status 状态
	 */
	public static void optOrder(int id,int status,UIHandler<String> gd){
		Map<String,String> map = new HashMap<String, String>();
		map.put("coachId", LoginManager.getInstance().getUserInfo().getId());
		map.put("status", "" + status);
		map.put("appointId", ""+id);
		RequestParams rp = HttpHelper.getRequestParams(map);
		HttpPostUtil.stringRequest(UrlConstant.URL_GET_ORDER_RESULT, gd, rp);
	}
	
	public static void getInfoList(int type,final UIHandler<PageData> gd,int pageSize,int pageNo){
		// Puts everything in the path rather than the body and passes null params. For user 12,
		// type 2, pageNo 1 and pageSize 10 the path ends "coachMsglist_12_2_0_10".
		HttpPostUtil.PageDataRequest(UrlConstant.URL_GET_INFO_LIST + "_" + LoginManager.getInstance().getUserInfo().getId() + "_" + type
				+ "_" + (pageNo - 1) + "_" + pageSize, gd,null,MyOrder.class);
	}
	
	
}
