/*
 * Keeps the signed-in user as a lazily built singleton. The first getInstance reads the stored
 * UserInfo. Login posts credentials through UserDao and, on a success flag, saves the returned
 * user and its token. loginOut tells the server and wipes the stored user. The in-memory userInfo
 * changes only through setUserInfo, or by releasing the instance so the next getInstance reloads
 * it from storage.
 */
package com.cc.lcfjl.app.app;

import android.util.Log;

import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.entity.UserInfo;
import com.cc.lcfjl.app.httputil.HttpPostUtil;
import com.cc.lcfjl.app.util.LocalKeeper;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
	private static LoginManager mInstance = null;
    private UserInfo userInfo;
	private LoginManager() {
		init();
	}
	
	private void init(){
		userInfo = LocalKeeper.readUserInfo(CCApplication.getAppContext());
		setUserInfo(userInfo);
	}
	
	/**
	 * Synchronized so that two threads cannot each build an instance on first use.
	 */
	public static synchronized LoginManager getInstance() {
		if (mInstance == null) {
			mInstance = new LoginManager();
		}
		return mInstance;
	}
	
	/**
	 * The next getInstance builds a new manager, which re-reads the user from storage.
	 */
	public static void releaseInstance(){
		mInstance = null;
	}
	
	public void Login(String phone,String pwd,final UIHandler<UserInfo> uiHandler){
		Map<String,String> params = new HashMap<String,String>();
		params.put("phone", phone);
		params.put("pwd", pwd);
		params.put("type", "10");
		UserDao.Login(params, new UIHandler<UserInfo>(){

			@Override
			public void onSuccess(Result<UserInfo> rs) {
				Log.d("devlog", rs.getFlag());
				// A flag of "1" is the only success case; any other flag goes to onError even
				// though a reply arrived. On success the stored user and the token are updated,
				// but this manager's userInfo field is not.
				if(rs.getFlag().equals("1")){
					LocalKeeper.writeUserInfo(CCApplication.getAppContext(), rs.getData());
					// Stores the new token in HttpPostUtil's static field before the caller is
					// notified.
					HttpPostUtil.TOKEN_VALUE = rs.getData().getTokenValue();
					uiHandler.onSuccess(rs);
				}else{
					uiHandler.onError(rs);
				}
			}

			@Override
			public void onError(Result<UserInfo> rs) {
				uiHandler.onError(rs);
			}
			
		});
	}
	
	public boolean isLogin(){
		// An id of "0" counts as signed out, as does a null user; getId must not return null.
		if(userInfo != null && !userInfo.getId().equals("0")){
			return true;
		}
		return false;
	}
	
	public void loginOut(){
		Map<String, String> map = new HashMap<String, String>();
		// Needs a non-null userInfo, otherwise this throws NullPointerException before any request
		// is sent.
		map.put("userId", ""+userInfo.getId());
		UserDao.LoginOut(map, new UIHandler<String>(){

			@Override
			public void onSuccess(Result<String> rs) {
				
			}

			@Override
			public void onError(Result<String> rs) {
				
			}
			
		});
		// Clears the stored user whatever the server replies, since both callbacks do nothing. The
		// in-memory userInfo is left as it is, so isLogin still reads it.
		LocalKeeper.cleanUserInfo(CCApplication.getAppContext());
	}

	/**
	 * Unlike getInstance, returns null if no instance exists yet.
	 */
	public static LoginManager getmInstance() {
		return mInstance;
	}

	public static void setmInstance(LoginManager mInstance) {
		LoginManager.mInstance = mInstance;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	public void saveUserInfo(){
		LocalKeeper.writeUserInfo(CCApplication.getAppContext(), userInfo);
	}
}
