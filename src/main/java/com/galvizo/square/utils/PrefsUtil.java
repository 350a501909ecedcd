package com.galvizo.square.utils;

import android.content.Context;

/**
 * The SDK's own values, kept in the preferences file AppConfig.sharedPrefsName.
 */
public class PrefsUtil {

	/**
	 * Returns "" for a missing key, never null.
	 */
	public static String getString(Context context, String key) {
		String value = SharedPrefs.getString2(context, AppConfig.sharedPrefsName, key);
		return value == null ? "" : value;
	}

	public static void putString(Context context, String key, String value) {
		SharedPrefs.putString(context, AppConfig.sharedPrefsName, key, value == null ? "" : value);
	}

	/**
	 * The code of an OS name in the device signature: "1" android, "2" ios, "0" any other.
	 */
	public static String toCode(String os) {
		if ("android".equalsIgnoreCase(os)) {
			return "1";
		} else if ("ios".equalsIgnoreCase(os)) {
			return "2";
		}
		return "0";
	}
}
