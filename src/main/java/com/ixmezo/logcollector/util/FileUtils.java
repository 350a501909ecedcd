package com.ixmezo.logcollector.util;

import android.content.Context;

import com.ixmezo.dao.Dao;

import java.io.File;

/**
 * Where the collected log lives: a file in the app's data cache directory, the one the log upload
 * (SendLog2RemoteKit with LOG_FILE_NAME) reads and LogPopupView shows.
 */
public class FileUtils {
	public static final String LOG_FILE_NAME = "collected_log.txt";

	public static File getLogCacheFile(Context context) {
		String dir = Dao.getInstance().getDataCacheDir();
		if (dir == null) {
			dir = context.getCacheDir().getAbsolutePath() + "/";
		}
		return new File(dir + LOG_FILE_NAME);
	}
}
