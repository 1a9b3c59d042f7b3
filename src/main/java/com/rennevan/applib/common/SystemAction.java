/*
 * Builds platform Intents that open system settings, the browser, SMS, the dialer, the package
 * installer and uninstaller, the app market page, media players and mail apps. Every public method
 * is static and keeps no state; each of the non-settings ones ends in the private startActivity,
 * which shows a chooser titled by the first dialogTitle when one is given and non-empty, and
 * otherwise starts the Intent directly. sendEmail picks among three send actions from the
 * attachment count.
 */
package com.rennevan.applib.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.rennevan.applib.MainApp;
import com.rennevan.applib.entity.Email;

import java.io.File;
import java.util.ArrayList;

/**
 * 启动调用系统组件
 */
public class SystemAction {
	
	/**
	 * 启动无线网
	 * @param context
	 */
	public static void setWireless(Context context){
		// The three settings screens start directly, with no chooser option.
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(intent);
	}
	
	/**
	 * 启动Wifi
	 * @param context
	 */
	public static void setWiFi(Context context){
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS); 
		context.startActivity(intent);
	}
	
	/**
	 * 启动GPS
	 * @param context
	 */
	public static void setGPS(Context context){
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); 
		context.startActivity(intent);
	}
	
	/**
	 * 打开浏览器
	 * @param context
	 * @param url
	 * @param dialogTitle 调用时弹出对话框标题（可选）
	 */
	public static void openInternetExplorer(Context context,String url,String...dialogTitle ) {
		Intent intent = new Intent();     
		intent.setAction(Intent.ACTION_VIEW);    
		// Uri.parse does not check url, so a malformed string still yields an Intent.
		Uri content_url = Uri.parse(url);   
		intent.setData(content_url);  
		startActivity(context, intent, dialogTitle);
	}
	
	/**
	 * 打开短信
	 * @param context
	 * @param toTel
	 * @param msg
	 * @param dialogTitle 调用时弹出对话框标题（可选）
	 */
	public static void sendSMS(Context context,String toTel,String msg,String...dialogTitle){
		//调用系统短信
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		// toTel is appended as is, e.g. 12345 gives smsto:12345; messaging apps read the text from
		// the sms_body extra.
		Uri uri = Uri.parse("smsto:" + toTel); 
		intent.setData(uri);
		intent.putExtra("sms_body",msg);
		startActivity(context, intent, dialogTitle);
	}
	
	/**
	 * 拨打电话
	 * @param context
	 * @param tel
	 * @param dialogTitle 调用时弹出对话框标题（可选）
	 */
	public static void callTel(Context context,String tel,boolean isCall, String...dialogTitle){
		Intent intent = new Intent();
		// ACTION_CALL places the call at once and needs the CALL_PHONE permission; ACTION_DIAL
		// only opens the dialer with the number filled in.
		if(isCall){
			intent.setAction(Intent.ACTION_CALL);
		}else{
			intent.setAction(Intent.ACTION_DIAL);
		}
		intent.setData(Uri.parse("tel:" + tel));
		
		startActivity(context, intent, dialogTitle);
	}
	
	/**
	 * 安装apk
	 * @param context
	 * @param apkPath
	 * @param dialogTitle 调用时弹出对话框标题（可选）
	 */
	public static void installApp(Context context,String apkPath,String...dialogTitle){
		Intent intent= new Intent(Intent.ACTION_VIEW);  
        // Data and type are set in one call because setData and setType each clear the other; the
        // archive MIME type routes it to the package installer.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)),  
                        "application/vnd.android.package-archive");  
        startActivity(context, intent, dialogTitle);
	}
	
	/**
	 * 卸载apk
	 * @param context
	 * @param pageName
	 * @param dialogTitle 调用时弹出对话框标题（可选）
	 */
	public static void unInstallApp(Context context, String pageName, String... dialogTitle) {
		// package: plus the package name tells the uninstaller which app to remove.
		Uri packageURI = Uri.parse("package:" + pageName);
		Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
		startActivity(context, intent, dialogTitle);
	}
	
	/**
	 * 进入到应用市场
	 * @param context
	 * @param dialogTitle 调用时弹出对话框标题（可选）
	 */
	public static void goMarket(Context context,String...dialogTitle){
		// Details page for the package name from MainApp.getPagename(), handled by any installed
		// store app.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainApp.getPagename()));
		startActivity(context, intent, dialogTitle);
	}
	
	/**
	 * 播放视频
	 * @param context
	 * @param videoPath
	 * @param dialogTitle 调用时弹出对话框标题（可选）
	 */
	public static void playerVideo(Context context, String videoPath,String...dialogTitle){
		playerMedia(context, "video/*",
                videoPath,
                dialogTitle);
	}
	
	/**
	 * 播放音频
	 * @param context
	 * @param audioPath
	 * @param dialogTitle 调用时弹出对话框标题（可选）
	 */
	public static void playerAudio(Context context, String audioPath,String...dialogTitle){
		playerMedia(context, "audio/*", 
                audioPath,
                dialogTitle);
	}
	
	private static void playerMedia(Context context, String intentDataType,String intentUri, String...dialogTitle) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(intentUri);
		intent.setDataAndType(uri, intentDataType);
		startActivity(context, intent, dialogTitle);  
	}
	
	/**
	 * 发送邮件
	 * @param context
	 * @param email
	 */
	public static void sendEmail(Context context, Email email) {
        // A null email starts nothing.
        if (email == null) return;
        Intent intent;
        // The attachment count picks the action: none gives SENDTO, one gives SEND with a single
        // Uri stream, two or more give SEND_MULTIPLE with a list, e.g. three paths become a
        // three-Uri ArrayList.
        if(email.getFilePaths() == null || email.getFilePaths().size() == 0){
        	// SENDTO carries no type: its mailto: data, set below, is what mail apps match.
        	intent = new Intent(Intent.ACTION_SENDTO);
        }else{
        	
        	if(email.getFilePaths() != null && email.getFilePaths().size() == 1){
        		intent=new Intent(Intent.ACTION_SEND);
        		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(email.getFilePaths().get(0)));
        		// Without an email type the generic octet-stream type is used so the Intent still
        		// matches share targets.
        		if(TextUtils.isEmpty(email.getType())){
            		intent.setType("application/octet-stream");
            	}else{
            		intent.setType(email.getType());  
            	}
        	}else{
        		intent=new Intent(Intent.ACTION_SEND_MULTIPLE);
        		ArrayList<Uri> imageUris = new ArrayList<Uri>();  
                int len = email.getFilePaths().size();
                for(int i=0;i<len;i++){
                    imageUris.add(Uri.parse(email.getFilePaths().get(i)));  
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);  
                if(TextUtils.isEmpty(email.getType())){
            		intent.setType("application/octet-stream"); 
            	}else{
            		intent.setType(email.getType());  
            	}
                
        	}
        	
        }
        //设置邮件地址    
        if(Intent.ACTION_SENDTO.equals(intent.getAction())){
        	// The recipients, if any, are joined by commas in the mailto: data.
        	intent.setData(Uri.parse("mailto:" + (email.getToAddresses() == null ? "" : TextUtils.join(",", email.getToAddresses()))));
        }else if(email.getToAddresses() != null){
        	// SEND and SEND_MULTIPLE keep their type and carry the recipients in EXTRA_EMAIL.
        	intent.putExtra(Intent.EXTRA_EMAIL, email.getToAddresses().toArray(new String[0]));  
        }
        
        // One CC address goes in as a String and any other count as a String array, so an empty
        // list gives an empty array.
        if(email.getCcAddresses() != null){
        	if(email.getCcAddresses().size() == 1){
        		intent.putExtra(Intent.EXTRA_CC, email.getCcAddresses().get(0));  
            }else{
                intent.putExtra(Intent.EXTRA_CC, email.getCcAddresses().toArray(new String[0]));  
            }
        }
        
        // Same single-or-array rule as CC.
        if(email.getBccAddresses() != null){
        	if(email.getBccAddresses().size() == 1){
        		intent.putExtra(Intent.EXTRA_BCC, email.getBccAddresses().get(0));  
            }else{
                intent.putExtra(Intent.EXTRA_BCC, email.getBccAddresses().toArray(new String[0]));  
            }
        }
         
        // Subject and body are put even when null.
        intent.putExtra(Intent.EXTRA_SUBJECT, email.getSubject());  
        intent.putExtra(Intent.EXTRA_TEXT, email.getText());  
        startActivity(context, intent, email.getDialogTitle());
    }
	
	private static void startActivity(Context context,Intent intent,String...dialogTitle){
		// Only the first title is used and any extra ones are ignored; calls without titles pass
		// an empty array and start the Intent directly.
		if(dialogTitle != null && dialogTitle.length != 0 && !TextUtils.isEmpty(dialogTitle[0])){
			context.startActivity(Intent.createChooser(intent, dialogTitle[0]));
		}else{
			context.startActivity(intent);
		}
	}
	
}
