/*
 * Collects the server endpoint addresses used by the DAO classes, each a path joined onto
 * BASE_NAME when the class loads. Some callers append "_"-separated values to a constant to form
 * the final path. Several names map to the same path, so changing one string can alter more than
 * one request.
 */
package com.cc.lcfjl.app.constant;

public class UrlConstant {
	/**
	 * Root of every endpoint below; changing it moves all of them at once. The literal URLs
	 * written out in UserDao do not follow it.
	 */
	public static final String BASE_NAME = "https://app.drivetrain.example/cc/app/";
	/**
	 * Separate root for uploaded images; none of the endpoints below is built from it.
	 */
	public static final String BASE_IMG_NAME = "http://www.drivetrain.example/upload/";

	/**
	 * 用户登录
	 */
	public static final String URL_LOGIN = BASE_NAME + "user/login";

	/**
	 * 用户注册
	 */
	public static final String URL_REGISTER = BASE_NAME + "user/register";

	/**
	 * 登出
	 */
	public static final String URL_LOGIN_OUT = BASE_NAME + "user/logout";

	/***
	 * 用户短信sendSms_{phone}_{type}
	 */
	public static final String URL_SENDSMS = BASE_NAME + "user/sendSms";
	/**
	 * 用户找回密码
	 */
	public static final String URL_FINDPWD = BASE_NAME + "user/forgetpwd";

	/**
	 * 意见反馈
	 */
	public static final String URL_FEEDBACK = BASE_NAME + "feekback/add";

	/**
	 * 视频列表
	 */
	public static final String URL_VIDEO_LIST = BASE_NAME + "video/videolist";

	/**
	 * 考试视频列表
	 */
	public static final String URL_VIDEOLIST = BASE_NAME + "exam/videolist";

	/**
	 * 安家课程列表
	 */
	public static final String URL_COURSE_LIST = BASE_NAME + "anjiaServer/anjiaList";
	/**
	 * 报名教练
	 */
	public static final String URL_SIGNUP = BASE_NAME + "signUp/signupCoach";
	/**
	 * 驾校报名
	 */
	public static final String URL_SIGNUP_DRIVING = BASE_NAME + "signUp/signupDrive";

	/**
	 * 教练车列表
	 */
	public static final String URL_COACH_LIST = BASE_NAME + "coach/coachlist";

	/**
	 * 驾校列表
	 */
	public static final String URL_DRIVING_LIST = BASE_NAME + "driving/drivinglist";

	/**
	 * 教练车详情
	 */
	public static final String URL_COACH_DETAIL = BASE_NAME + "coach/coachDetail";

	/**
	 * 驾校详情
	 */
	public static final String URL_DRIVING_DETAIL = BASE_NAME + "driving/drivingDetail";

	/**
	 * 普通预约
	 */
	public static final String URL_YUYUE = BASE_NAME + "appointmeet/ordinaryAppoint";

	/**
	 * Shares the appointmeet path group with URL_YUYUE but ends in appointHouse.
	 */
	public static final String URL_LCF_YUYUE = BASE_NAME + "appointmeet/appointHouse";

	/**
	 * 查找我的预约
	 */
	public static final String URL_MY_APPOINT_LIST = BASE_NAME + "appointmeet/appointlist";

	/**
	 * 清除预约记录
	 */
	public static final String URL_MY_CLEAR_APPOINT = BASE_NAME + "appointmeet/cleanAppoint";

	/**
	 * 会员卡列表
	 */
	public static final String URL_MY_CARD = BASE_NAME + "memberCard/memberCardlist";

	/**
	 * 卡激活
	 */
	public static final String URL_CARD_ACTIVATION = BASE_NAME + "memberCard/cardActivation";

	/**
	 * 卡详细信息
	 */
	public static final String URL_CARD_DETAIL = BASE_NAME + "memberCard/memberCardDetail";

	/**
	 * 查询我的卡数
	 */
	public static final String URL_MY_CARD_NUMBER = BASE_NAME + "memberCard/myCardNums";

	/**
	 * 我的安家课程
	 */
	public static final String URL_MY_SIGNUP_LIST = BASE_NAME + "anjiaServer/myAnjiaList";

	/**
	 * 我的安家课程详情
	 */
	public static final String URL_MY_SIGNUP_LIST_DETAIL = BASE_NAME + "anjiaServer/myAnjiaDetail";

	/**
	 * Ends in appointlistone, a different path from URL_MY_APPOINT_LIST's appointlist.
	 */
	public static final String URL_GET_MY_ORDER_LIST = BASE_NAME + "appointmeet/appointlistone";

	public static final String URL_ALL_ORDER = BASE_NAME + "order/myOrderlist";

	/**
	 * Same path as URL_GET_INFO_LIST. OrderDao posts page fields in the body to this constant,
	 * while getInfoList appends the coach id, type and page values to the other.
	 */
	public static final String URL_GET_MY_MESSAGE_LIST = BASE_NAME + "appointmeet/coachMsglist";

	/**
	 * OrderDao sends both getOrder and optOrder here; they differ only in the status value.
	 */
	public static final String URL_GET_ORDER_RESULT = BASE_NAME + "appointmeet/coachAccption";

	public static final String URL_GET_INFO_LIST = BASE_NAME + "appointmeet/coachMsglist";

	/**
	 * UserDao.getCoachAccountDetail posts coachId in the body to this address.
	 */
	public static final String URL_USER_ACCOUNT = BASE_NAME + "appointmeet/coarchAccount";

	/**
	 * Same path as URL_COACH_DETAIL and URL_COACH_ACCOUNT_DETAIL; UserDao.getUserDetail appends
	 * "_" and the user id.
	 */
	public static final String URL_USER_DETAIL = BASE_NAME + "coach/coachDetail";

	public static final String URL_USER_UPDATE_IMG = BASE_NAME + "user/uploadUserImg";

	/**
	 * Same address as the literal that UserDao.updateUserInfo uses; changing one does not change
	 * the other.
	 */
	public static final String URL_USER_UPDATE_USERINFO = BASE_NAME + "user/updateUser";

	/**
	 * Same address as the literal in UserDao.submitCoach, which does not read this constant.
	 */
	public static final String URL_USER_SUBMIT_COACH = BASE_NAME + "user/submitCoach";

	public static final String URL_COARCH_RESULT = BASE_NAME + "appointmeet/coarchResult";

	public static final String URL_APPOINT_COACH = BASE_NAME + "appointmeet/appointCoach";

	/**
	 * UserDao.myMoney appends "_" and the userId from its map.
	 */
	public static final String URL_MONEY_DETAIL = BASE_NAME + "user/accountDetail";

	public static final String URL_TRAINGARAGE_LIST = BASE_NAME + "trainGarage/list";

	public static final String URL_TRAINGARAGE_DEV_LIST = BASE_NAME + "trainGarage/trainGarageAvailDev";

	public static final String URL_COACH_ACCOUNT_DETAIL = BASE_NAME + "coach/coachDetail";

	public static final String URL_CITY_LIST = BASE_NAME + "area/citylist";
	
}
