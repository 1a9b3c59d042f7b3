package com.rennevan.applib.log;

import android.util.Log;

import com.rennevan.applib.config.Config;
import com.rennevan.applib.config.FileConfig;
import com.rennevan.applib.util.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class LogUtil {

	/** Logs in develop mode only. */
	public static void log(String msg) {
		if (Config.ISDEVELOP && Config.LOGMODEL == LogInfo.LogModel.LOGCAT) {
			Log.d(Config.TAG, msg);
		}
	}

	/**
	 * Writes the stack trace of ex to filepath, or, when it is null, to a new file in the log
	 * folder; returns the file, or null when it could not be written.
	 */
	public static File writeByException(Throwable ex, String filepath) {
		if (filepath == null) {
			String dir = FileUtil.getDataRootDir() + FileConfig.FILE_LOG_DIR;
			FileUtil.createDir(dir);
			filepath = dir + "crash_" + System.currentTimeMillis() + ".log";
		}
		File file = new File(filepath);
		try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
			ex.printStackTrace(writer);
		} catch (IOException e) {
			Log.e(Config.TAG, "writeByException", e);
			return null;
		}
		return file;
	}
}
