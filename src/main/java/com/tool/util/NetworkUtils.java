/*
 * Reports connectivity through the platform's ConnectivityManager and TelephonyManager: whether
 * the active network is connected, a lower-case name for its kind or access point, and the phone
 * radio type. Every method treats a missing system service as no network or no phone.
 */
package com.tool.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetworkUtils {

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 网络类型：wifi，移动网络时为接入点名（cmwap、3gnet ...），无网为 ""
	 */
	public static String getNetWorkDetailType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A network that exists but is not connected counts as none and gives "".
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// On a mobile network the extra info usually holds the access point name; without it the
		// type name is used, e.g. "MOBILE" lower-cased to "mobile".
		String name = info.getExtraInfo() != null ? info.getExtraInfo() : info.getTypeName();
		return name == null ? "" : name.toLowerCase();
	}

	/**
	 * 手机制式：GSM、CDMA、SIP，没有电话功能时为 NONE
	 */
	public static String getPhoneType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Types not matched below also give NONE.
		int type = tm == null ? TelephonyManager.PHONE_TYPE_NONE : tm.getPhoneType();
		switch (type) {
		case TelephonyManager.PHONE_TYPE_GSM:
			return "GSM";
		case TelephonyManager.PHONE_TYPE_CDMA:
			return "CDMA";
		case TelephonyManager.PHONE_TYPE_SIP:
			return "SIP";
		default:
			return "NONE";
		}
	}
}
