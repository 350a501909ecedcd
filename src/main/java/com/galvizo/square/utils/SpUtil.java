/*
 * Each getInstance call wraps the named private preferences file in a new object, so instances
 * share only the file itself.
 */
package com.galvizo.square.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in one named preferences file.
 */
public class SpUtil {
	private final SharedPreferences prefs;

	private SpUtil(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static SpUtil getInstance(String name, Context context) {
		return new SpUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public void putBoolean(String key, boolean value) {
		// commit writes synchronously, so the flag is stored by the time the call returns.
		prefs.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}
}
