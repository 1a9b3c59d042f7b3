/*
 * Static helpers for an Android app: date and money formatting, masking of phone numbers, e-mails,
 * names and ID numbers, dp/px conversion, regex checks on user input, share and repayment-month
 * arithmetic, an uppercase MD5 hex digest, app meta-data and version lookup, and an image download
 * that runs on a background thread. The class keeps no state. Each method stands alone except
 * getDisplayPriceByMillion, which reuses getDisplayPrice; getRestPartsOfCrowd, which reuses
 * getPartsOfCrowd; and getVersionCode, which reads through getPackageInfo.
 */
package com.cc.lcfjl.app.httputil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
	
	/**
	 * 日期转换为string,格式为yyyy-MM-dd
	 * @param date 
	 * */
	public static String getFormatDate(Date date){
		// A new SimpleDateFormat is built on each call, in the default locale and time zone; a
		// null date gives an empty string.
		return date==null?"":new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
	
	/**
	 * 日期转换为string, 格式为yy/mm/dd
	 * @param date
	 * @return
	 */
	public static String getShortFormatDate(Date date){
		return date==null?"":new SimpleDateFormat("yy/MM/dd").format(date);
	}

	/**
	 * 长日期格式 yyyy-MM-dd HH:mm
	 */
	public static String getLongFormatData(Date date) {
		return date==null?"":new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 11dp
		// at density 1.5 is 16.5 + 0.5, which gives 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse, e.g. 25px at density 2 is 12.5 + 0.5, which gives 13.
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * 用户手机号展示
	 * @param mobileNo
	 * @return
	 */
	public static String getDisplayMobileNo(String mobileNo){
		if(TextUtils.isEmpty(mobileNo)){
			return "";
		}
		// Keeps the first three characters and everything from index 6, so characters 3 to 5
		// become four stars: "13812345678" gives "138****45678". Non-empty input must have at
		// least 6 characters.
		return mobileNo.substring(0, 3) + "****" + mobileNo.substring(6); 
	}
	
	/**
	 * 用户邮箱展示
	 * @param email
	 * @return
	 */
	public static String getDisplayEmail(String email){
		if(TextUtils.isEmpty(email)){
			return "";
		}
		String[] strs = email.split("@");
		int end = 4;
		if(strs[0].length()<=4){
			end = strs[0].length();
		}
		return strs[0].substring(0, end)+"****@"+strs[1];
	}
	
	/**
	 * 用户金额展示
	 * @param price
	 * @return
	 */
	public static String getDisplayPrice(BigDecimal price){
		// RoundingMode.DOWN truncates toward zero, so 1.239 shows "1.23"; a null price gives "0"
		// with no decimals.
		return price==null?"0":new DecimalFormat("#0.00"){{setRoundingMode(RoundingMode.DOWN);}}.format(price);
	}
	
	/**
	 * 金额展示（只带千位符）
	 * @param price
	 * @return
	 */
	public static String getDisplayCurrency(BigDecimal price){
		NumberFormat format = NumberFormat.getCurrencyInstance();
		return format.format(price).replace("\uffe5", "");
	}
	
	/**
	 * 用户姓名展示
	 * @param realName
	 * @return
	 */
	public static String getDisplayRealName(String realName){
		// Only the last character is shown after a star, e.g. "abc" gives "*c"; the name must be
		// non-empty.
		return "*"+realName.substring(realName.length()-1, realName.length());
	}
	
	/**
	 * 身份证展示
	 * @param no
	 * @return
	 */
	public static String getDisplayIdCard(String no){
		// Always puts 13 stars between the first three and last three characters, whatever the
		// length; the input needs at least three characters.
		return no.substring(0, 3) + "*************"+ no.substring(no.length()-3, no.length());
		
	}
	/**
	 * @param date
	 * @return  date > 当前  true   else  false
	 */
	public static boolean isAfterToday(Date date)
	{
		Calendar temp = Calendar.getInstance();
		 temp.setTime(date);
		// Compares against the current instant to the millisecond, so a later time on the same day
		// returns true.
		return  	 temp.after(Calendar.getInstance());
	}
	
	/**
	 * 利率百分比
	 * @param rate
	 * @return
	 */
	public static String getDisplayPercent(BigDecimal rate){
		if(rate == null){
			return "0.00";
		}else{
			rate = rate.multiply(new BigDecimal(100));
			// The default HALF_EVEN rounding applies, unlike getDisplayPrice: 0.12345 becomes
			// 12.345, which shows "12.34", and 0.0525 shows "5.25".
			return new DecimalFormat("#0.00").format(rate);
		}
	}
	
	public static BigDecimal getDivide(BigDecimal a,BigDecimal b){
		if(a == null || b == null || b.compareTo(new BigDecimal(0))==0){
			return new BigDecimal(0);
		}
		// The result keeps 4 decimals and is truncated, so 1/3 gives 0.3333; a null operand or a
		// zero divisor gives 0.
		return a.divide(b,4,BigDecimal.ROUND_DOWN);
	}
	
	/**
	 * 密码验证
	 * 必须同时包含字母和数字，长度在6~16之间，只能包含字母和数字
	 * */
	public static boolean isRightPwdFormat(String pwd)
	{
		 // The two lookaheads reject all-digit and all-letter strings, and the class allows only
		 // letters and digits, so at least one of each is needed: "abc123" passes and "123456"
		 // fails.
		 String regEx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
		 Pattern p;  
		 p = Pattern.compile(regEx);
		 Matcher m; 
		 m = p.matcher(pwd);  
		 return m.matches();  
	}

	/**
	 * 手机格式正确性检查
	 * */
	public static boolean isRightMobileFormat(String mobile)
	{
		 // matches() needs the whole string: 11 digits, starting with 1 followed by 3, 5, 8 or 7.
		 String regEx = "[1][3587]\\d{9}"; 
		 Pattern p;  
		 p = Pattern.compile(regEx);
		 Matcher m; 
		 m = p.matcher(mobile);  
		 return m.matches();  
	}
	
	/**
	 * 邮箱验证
	 * */
	public static boolean isRightMail(String mail)
	{
		 // The local part needs at least 3 characters from the set, and the final label must be 2
		 // to 4 letters.
		 String regEx = "[A-Z0-9a-z._%+-]{3,}+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}"; 
		 Pattern p;  
		 p = Pattern.compile(regEx);
		 Matcher m; 
		 m = p.matcher(mail);  
		 return m.matches();  
	}

	/**
	 * 身份证格式验证
	 * */
	public static boolean isRightIDCardFormat(String mobile)
	{
		 // Accepts 15 or 18 characters, all digits except the last, which may also be x or X.
		 String regEx = "^(\\d{14}|\\d{17})(\\d|[xX])$";
		 Pattern p;  
		 p = Pattern.compile(regEx);
		 Matcher m; 
		 m = p.matcher(mobile);  
		 return m.matches();  
	}
	
	/**
	 * 验证不含空格
	 */
	public static boolean isNoSpace(String str)
	{
		// Only the plain space character is rejected; tabs pass, and an empty string fails because
		// at least one character is needed.
		String regEx = "^[^ ]+$";
		 Pattern p;  
		 p = Pattern.compile(regEx);
		 Matcher m; 
		 m = p.matcher(str);  
		 return m.matches();  
	}

	/**
	 * 两个日期相差时间
	 */
	public static String getDisplayDaysDiff(Date date1,Date date2) {
		if(date1==null||date2==null){
			return "";
		}else{
			// Despite its name, days holds the millisecond difference date1 minus date2.
			double days = date1.getTime() - date2.getTime() ;
			
			double day = 1000*60*60*24;// 一天的毫秒数
			double hour = 1000*60*60;//一小时的毫秒数
			 // floor makes any difference from 0 up to just under one day give 0; 36 hours gives
			 // 1, and a past date gives a negative day count.
			 int leavelDays = (int) Math.floor(days / day);
			
			 if(leavelDays ==0 ){  
			        // Under one day the hours are rounded up, so 90 minutes shows 2 hours; both
			        // results use a fixed text around the number.
			        int hours = (int)Math.ceil(days/hour);  
			        return "\u8fd8\u5269" + hours + "\u5c0f\u65f6";
			    }  
			        return "\u8fd8\u5269" + leavelDays + "\u5929";
		}
	    
	}

	/**
	 * 金额以万为单位展示
	 */
	public static String getDisplayPriceByMillion(BigDecimal n){
		// Dividing by 10000 always ends in a finite decimal, so divide() needs no scale: 123456
		// gives 12.3456, which shows "12.34". Null gives "0.00" here, not the "0" of
		// getDisplayPrice.
		return n==null?"0.00":getDisplayPrice(n.divide(new BigDecimal(10000)));
	}

	public static BigDecimal getFbbPrice(BigDecimal data){
		if(data == null){
			return null;
		}
		// 向下取整到百位
		double temp = (long)(data.doubleValue() * 365.0 * 12.0 / 401.5 / 12.0 / 100.0);
		// The *12 and /12 cancel, so temp is data*365/401.5/100 cut to a whole number by the long
		// cast; e.g. 10000 gives 90.9, which gives 90, and so 9000 is returned.
		return new BigDecimal(temp * 100.0);
	}

	/**
	 * 根据年限和还款模式计算还款月数
	 */
	public static int getRepayMonth(Integer year, Integer model){
		if(year == null || model == null){
			return 0;
		}
		int month = 0;
		// For 3 years, model 1 gives 36, 2 gives 34, 3 gives 33, 6 gives 30 and 12 gives 25; any
		// other model gives 0.
		if(model == 1){
			month = year * 12;
		}else if(model == 2){
			month = year * 12 - 2;
		}else if(model == 3){
			month = year * 12 - 3;
		}else if(model == 6){
			month = year * 12 - 6;
		}else if(model == 12){
			month = (year - 1) * 12 + 1;
		}
		return month;
	}

	/**
	 * 字符串转换为日期, 格式为yyyy-MM-dd HH:mm:ss
	 */
	public static Date parseDate(String date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1 = null;
		try {
			// Text that can't be parsed prints the stack trace and returns null.
			date1 = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1;
	}
	
	/**
	 * 百分率转换为圆进度条对应角度
	 * */
	public static int getRoundProgress(BigDecimal per)
	{
		// per is a fraction of the whole circle, e.g. 0.25 gives 90 degrees; intValue drops any
		// fraction of a degree.
		return per==null?0:per.multiply(new BigDecimal(360)).intValue();
	}
	
	/**
	 * 众筹份数
	 * @param sum 总金额（为整百）
	 * @return 份数
	 */
	public static int getPartsOfCrowd(BigDecimal sum){
		// One share per 100, rounded up, so 250 gives 3 shares.
		return sum==null?0:sum.divide(new BigDecimal(100), 0, BigDecimal.ROUND_UP).intValue();
	}
	
	/**
	 * 众筹剩余份数 
	 * @param sumMoney 已筹金额 
	 * @param amount 预期金额 
	 * @return 份数
	 */
	public static int getRestPartsOfCrowd(BigDecimal sumMoney,BigDecimal amount){
		// compareTo returns -1 when amount is below sumMoney, so an over-funded project gives 0;
		// amount 1000 with 750 raised gives 250, which is 3 shares.
		if(sumMoney==null||amount==null||-1 == amount.compareTo(sumMoney)){
			return 0;
		}
		return getPartsOfCrowd(amount.subtract(sumMoney));
	}

	/**
	 * 获取屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getWidth(Activity context) {

		// Fills the metrics of the activity window's default display, so the width is in physical
		// pixels.
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 显示剩余的时长
	 * @param date 格式为 小时:分钟
	 * @return 天 时 分
	 */
	public static String getSurplusString(String date){
		if(TextUtils.isEmpty(date)){
			return "";
		}else{
			Integer day = 0;
			// The input must contain ":" with numbers on both sides, or parseInt throws.
			Integer h = Integer.parseInt(date.split(":")[0]);
			Integer m=Integer.parseInt(date.split(":")[1]);
			//总时间为小时
			if(h>24){  
				// The division is already integer division, e.g. "50:30" gives 2 days, 2 hours and
				// 30 minutes; exactly "24:00" stays in hours.
				day = (int)Math.floor(h/24);
				h= h- day*24;
				return day+"\u5929"+h+"\u5c0f\u65f6"+ m+"\u5206\u949f";
		    }  
		    // The original text pieces are reused, so leading zeros such as "05" are kept.
		    return date.split(":")[0]+"\u5c0f\u65f6"+date.split(":")[1]+"\u5206\u949f";  
		 }
    }

	/**
	 * 获取到期时长
	 * @param date 格式为 小时:分钟
	 * */
	public static String getExpireString(String date){

		if(TextUtils.isEmpty(date)){
			return "";
		}else{
			String [] strs = date.split(":");
			final String hint = "\u60a8\u9700\u5728%s\u5c0f\u65f6%s\u5206\u949f\u5185\u9009\u5b9a\u670d\u52a1\u65b9\u5e76\u5b8c\u6210\u652f\u4ed8\uff0c\u5426\u5219\u672c\u8ba2\u5355\u5c06\u6d41\u6807";
			// The hour and minute parts fill the two %s slots of a fixed message; both parts must
			// exist.
			return String.format(hint, strs[0],strs[1]);
		}
	}
	
	
	/**
	 * Callback that receives the downloaded bitmap, or null.
	 */
	public interface OnLoadImageListener{
		void OnLoadImage(Bitmap bitmap,String path);
	}
	
	/**
	 * 通过下载图片，以回调函数返回
	 * @param bitmapUrl
	 * @param onLoadImageListener
	 */
	public static void onLoadImage(final URL bitmapUrl , final OnLoadImageListener onLoadImageListener){
		// A Handler built with no arguments is bound to the Looper of the calling thread, so the
		// caller must have one; the listener then runs on that thread.
		final Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				onLoadImageListener.OnLoadImage((Bitmap)msg.obj,null);
			};
		};
		
		// The download runs on a new thread, and the result is posted back through the handler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				HttpURLConnection conn;
				try {
					conn = (HttpURLConnection)bitmapUrl.openConnection();
					InputStream inputStream = conn.getInputStream();
					// decodeStream may return null, and that null is still delivered to the
					// listener, as it is on an IOException. The path argument is always null.
					Bitmap bitmap  = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					conn.disconnect();
					Message msg = new Message();
					msg.obj = bitmap;
					handler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					// An empty Message carries obj as null, so the listener gets a null bitmap on
					// failure.
					handler.sendMessage(new Message());
				}
			
			}
		}).start();
		
	}
	
	
	
	 /**
     * 提取app中的metaData值.
     *
     * @param ctx   ctx
     * @param field field
     * @return string
     */
    public static String getAppMetaData(Context ctx, String field) {
        // Returns null for a null context, an empty key, a missing package or a missing key.
        if (ctx == null || TextUtils.isEmpty(field)) {
            return null;
        }
        String data = null;
            PackageManager pkgMgr = null;
            try {
                pkgMgr = ctx.getPackageManager();
                if (pkgMgr == null) {
                    return null;
                }
                ApplicationInfo appInfo = pkgMgr.getApplicationInfo(ctx.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    if (appInfo.metaData != null) {
                        // Bundle.getString returns null when the value for the key is not a
                        // String.
                        data = appInfo.metaData.getString(field);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } 
            return data;
		}

	/**
	 * Hashes the bytes of s in the default charset and returns 32 uppercase hex characters, or
	 * null if the digest can't be built.
	 */
	public static final String MD5(final String s) {
        final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The high nibble is written first, then the low one; the & 0xF masks drop the
                // sign bits of the widened byte, so the byte 0xAB becomes "AB".
                str[(k++)] = hexDigits[(byte0 >>> 4 & 0xF)];
                str[(k++)] = hexDigits[(byte0 & 0xF)];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    
    public static int getVersionCode(Context context){
    	// Reads the versionCode that the package manager reports for this app's own package.
    	return getPackageInfo(context).versionCode;
    }
    
    /**
     * Any exception is printed and null is returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
			        PackageManager.GET_CONFIGURATIONS);
			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}
}
