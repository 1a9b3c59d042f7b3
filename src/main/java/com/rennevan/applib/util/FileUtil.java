/*
 * Builds paths under the app's private files folder from the context MainApp holds, and wraps
 * small File operations that report success as a boolean instead of throwing.
 */
package com.rennevan.applib.util;

import com.rennevan.applib.MainApp;

import java.io.File;

public class FileUtil {

	/** The app's own files folder, ending with a separator. */
	public static String getDataRootDir() {
		return MainApp.getContext().getFilesDir().getPath() + File.separator;
	}

	public static boolean createDir(String path) {
		return createDir(new File(path));
	}

	public static boolean createDir(File dir) {
		// An existing folder counts as success; mkdirs also makes missing parent folders.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean renameFileName(String from, String to) {
		return new File(from).renameTo(new File(to));
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.exists() && file.delete();
	}
}
