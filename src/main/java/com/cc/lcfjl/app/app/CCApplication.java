/*
 * Holds process-wide state in static fields so the rest of the app can read it without a Context:
 * the application Context, the saved UserSetting and a list of upcoming days. onCreate fills these
 * once when the process starts. It also starts the shared library and the image cache, then builds
 * seven TimeManager entries for the coming week.
 */
package com.cc.lcfjl.app.app;

import android.app.Application;
import android.content.Context;

import com.cc.lcfjl.app.entity.TimeManager;
import com.cc.lcfjl.app.entity.UserSetting;
import com.cc.lcfjl.app.util.LocalKeeper;
import com.rennevan.applib.MainApp;
import com.rennevan.applib.image.ImageCacheManager;

import java.util.ArrayList;
import java.util.Calendar;

public class CCApplication extends Application {
	private final static String TAG = CCApplication.class.getSimpleName();
	private static CCApplication mCustomApplication = null;
	private static Context context = null;
	private static UserSetting userSetting;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so that code reached from here, and any later getAppContext
		// caller, sees a non-null Context.
		context = getApplicationContext();
		mCustomApplication = this;
		userSetting = LocalKeeper.readUserSetting(context);
		MainApp.init(getApplicationContext());
		ImageCacheManager.getInstance().init();
		
		//初始化时间管理
		for(int i = 0;i<7;i++){
			// Each pass starts from today and adds i+1 days, so entries run from tomorrow (i=0
			// gives +1) to a week ahead (i=6 gives +7). A fresh Calendar per pass keeps the
			// entries from sharing one object.
			Calendar cl = Calendar.getInstance();
			cl.add(Calendar.DATE, i+1);
			TimeManager data = new TimeManager();
			data.setTime(cl);
			mTimeManagers.add(data);
		}
	}	
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static CCApplication getInstance() {
		return mCustomApplication;
	}	
	
	public static Context getAppContext(){
		return context;
	}
	
	public static UserSetting getUserSetting() {
		return userSetting;
	}

	public static void setUserSetting(UserSetting u) {
		userSetting = u;
	}
	
	public static String mCause = null;
	
	/**
	 * Filled by onCreate; because it is static, every reader shares the same list.
	 */
	public static ArrayList<TimeManager> mTimeManagers = new ArrayList<TimeManager>();
	
	/**
	 * Holds twelve image URLs; the last entry repeats the sixth, so indexes 5 and 11 give the same
	 * picture.
	 */
	public static String[] pics = new String[]{
		"http://www.drivetrain.example/resources/imgs/pic-km1-1.jpg", 
		"http://www.drivetrain.example/resources/imgs/pic-km1-2.jpg", 
		"http://www.drivetrain.example/resources/imgs/pic-km1-3.jpg", 
		"http://www.drivetrain.example/resources/imgs/pic-km1-4.jpg",
		"http://www.drivetrain.example/resources/imgs/pic-km1-5.jpg",
		"http://www.drivetrain.example/resources/imgs/pic-km1-6.jpg", 
		"http://www.drivetrain.example/resources/imgs/pic-km1-7.jpg", 
		"http://www.drivetrain.example/resources/imgs/pic-km1-8.jpg",
		"http://www.drivetrain.example/resources/imgs/pic-km1-9.jpg", 
		"http://www.drivetrain.example/resources/imgs/pic-km1-10.jpg", 
		"http://www.drivetrain.example/resources/imgs/pic-km1-11.jpg",
		"http://www.drivetrain.example/resources/imgs/pic-km1-6.jpg"};
		
		
}
