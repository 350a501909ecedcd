/*
 * Reads and writes app settings as typed values in one private preferences file named config.
 * Every call goes through the application context, so whichever Activity or Service passes its
 * context, the same file is used. Each setter commits at once and blocks until the value is
 * written.
 */
package com.tool.cfg;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置：键值存在私有的 SharedPreferences 里
 */
public class Config {

	public static final String PREFERENCES_NAME = "config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static void setInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * Reading a key with a getter of a different type from the one it was written with throws
	 * ClassCastException.
	 */
	public static void setLong(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}
}
