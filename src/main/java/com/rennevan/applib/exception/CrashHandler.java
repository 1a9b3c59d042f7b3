/*
 * Handles an uncaught exception by starting a new thread. That thread prepares a Looper, writes
 * the throwable to the log through LogUtil, and notifies the listener if one is set. It then runs
 * Looper.loop, which keeps the thread running afterward.
 */
package com.rennevan.applib.exception;

import android.os.Looper;

import com.rennevan.applib.log.LogUtil;

/**处理未知的异常*/
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private OnListener mListener;
	
	public CrashHandler(OnListener listener)
	{
		this.mListener=listener;
	}
	
	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		
		//再开启一条线程,在线程中记录异常
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				
				LogUtil.writeByException(ex, null);
				
				if(null!=mListener)
					mListener.exiting(thread, ex);
				
				Looper.loop();
			}
		}).start();
		
	}
	
	/**
	 * 异常写入日志后接口
	 *
	 */
	public interface OnListener{
		public void exiting(Thread t, Throwable e);
	}

}
