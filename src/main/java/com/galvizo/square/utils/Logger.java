package com.galvizo.square.utils;

import android.util.Log;

/**
 * Debug output of the SDK, under the tag "ConvMobiSDK".
 */
public class Logger {
	private static final String TAG = "ConvMobiSDK";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String where, String msg) {
		Log.d(TAG, where + ": " + msg);
	}

	public static void logWithLabel(String label, String msg) {
		Log.d(TAG, label + " " + msg);
	}
}
