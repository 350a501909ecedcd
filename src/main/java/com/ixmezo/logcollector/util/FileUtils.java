package com.ixmezo.logcollector.util;

import android.content.Context;

import com.ixmezo.dao.Dao;

import java.io.File;

/**
 * Where the collected log lives: the action log in the app's data cache directory, the file the
 * log API (SendLog2RemoteKit with Dao's action log name) records to and uploads, and LogPopupView
 * shows.
 */
public class FileUtils {

	public static File getLogCacheFile(Context context) {
		String dir = Dao.getInstance().getDataCacheDir();
		if (dir == null) {
			dir = context.getCacheDir().getAbsolutePath() + "/";
		}
		return new File(dir + Dao.getInstance().getActionLogFile());
	}
}
