/*
 * Collects device facts as strings: an identifier, the screen size, the network access point, the
 * operator, the phone type and the version name. Missing values come back as empty strings rather
 * than null, and several calls just delegate to NetworkUtils or AppAlert.
 */
package com.tool.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceUtils {

	/**
	 * 设备号；读不到 IMEI 时用 ANDROID_ID
	 */
	public static String getImei(Context context) {
		String imei = null;
		// Any exception from the telephony service, a missing permission included, leads to the
		// ANDROID_ID path.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			imei = null;
		}
		if (imei == null || imei.length() == 0) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Returns an empty string when both sources give nothing.
		return imei == null ? "" : imei;
	}

	/**
	 * 屏幕尺寸，如 1080x1920
	 */
	public static String getDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels in the current orientation, width first.
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 网络接入点：wifi、cmwap、3gwap ...
	 */
	public static String getNetWorkType(Context context) {
		return NetworkUtils.getNetWorkDetailType(context);
	}

	/**
	 * 运营商名
	 */
	public static String getOperater(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null manager or a null name gives an empty string.
		String name = tm == null ? null : tm.getNetworkOperatorName();
		return name == null ? "" : name;
	}

	public static String getPhoneType(Context context) {
		return NetworkUtils.getPhoneType(context);
	}

	public static String getVersionName(Context context) {
		return AppAlert.getVersionName(context);
	}
}
