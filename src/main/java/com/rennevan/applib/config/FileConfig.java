package com.rennevan.applib.config;

/** Folders under FileUtil.getDataRootDir() and file suffixes. */
public class FileConfig {

	public static String FILE_CACHE_DIR = "cache/";
	public static String FILE_DOWNLOAD_DIR = "download/";
	public static String FILE_LOG_DIR = "log/";
	public static String SUFFIX_TEMP = ".tmp";
}
