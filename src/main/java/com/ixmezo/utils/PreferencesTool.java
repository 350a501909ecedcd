/*
 * Keeps small UI state in one private SharedPreferences file: per-list refresh times, the
 * server-to-device clock offset, the chosen gender and whether the detail guide has run. Each
 * getter returns its default until the matching setter has run.
 */
package com.ixmezo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 界面状态的本地记录：刷新时间、服务器时差、性别频道、详情引导
 */
public class PreferencesTool {

	private static final String PREFERENCES_NAME = "preferences_tool";
	private static final String KEY_REFRESH_TIME = "refresh_time_";
	private static final String KEY_DIFFERENCE_TIME = "difference_time";
	private static final String KEY_GENDER = "gender";
	private static final String KEY_DETAIL_GUIDE = "detail_guide_launched";

	private static SharedPreferences getPreferences(Context context) {
		// Going through the application context makes every caller use the same file, whatever
		// Context it passes.
		return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 列表 key 上次刷新的时间，没有为 ""
	 */
	public static String getRefreshTime(Context context, String key) {
		// Refresh times are stored under the prefix plus the list key, so key "home" is kept as
		// "refresh_time_home".
		return getPreferences(context).getString(KEY_REFRESH_TIME + key, "");
	}

	public static void setRefreshTime(Context context, String key, String time) {
		// commit writes synchronously on the calling thread, and its result is ignored.
		getPreferences(context).edit().putString(KEY_REFRESH_TIME + key, time).commit();
	}

	/**
	 * 服务器时间减本机时间（毫秒），没有为 0
	 */
	public static long getDifferenceTime(Context context) {
		return getPreferences(context).getLong(KEY_DIFFERENCE_TIME, 0);
	}

	public static void setDifferenceTime(Context context, long differenceTime) {
		getPreferences(context).edit().putLong(KEY_DIFFERENCE_TIME, differenceTime).commit();
	}

	/**
	 * 选的性别："1" 男，"2" 女，没选为 ""
	 */
	public static String getGenderValue(Context context) {
		return getPreferences(context).getString(KEY_GENDER, "");
	}

	public static void setGenderValue(Context context, String gender) {
		getPreferences(context).edit().putString(KEY_GENDER, gender).commit();
	}

	public static boolean getDetailGuideLaunched(Context context) {
		return getPreferences(context).getBoolean(KEY_DETAIL_GUIDE, false);
	}

	public static void setDetailGuideLaunched(Context context, boolean launched) {
		getPreferences(context).edit().putBoolean(KEY_DETAIL_GUIDE, launched).commit();
	}
}
