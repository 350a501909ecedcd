/*
 * Gathers the telephony-side fields, each as a non-null string. IMEI and Android id are taken from
 * ImeiPrefs and DevicePrefs for the same application context, so they match what those classes
 * report. MCC and MNC are both cut from the one operator string that getOperator reads afresh.
 * cacheInfo stores only the IMSI.
 */
package com.galvizo.square.prefs;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.galvizo.square.utils.AppConfig;
import com.galvizo.square.utils.DeviceIdHelper;
import com.galvizo.square.utils.PrefsUtil;

/**
 * The phone side: IMEI, IMSI, the operator's MCC and MNC, the hardware platform, the Android id.
 */
public class NetworkPrefs {
	private static NetworkPrefs instance;
	private final Context context;

	private NetworkPrefs(Context context) {
		this.context = context;
	}

	public static synchronized NetworkPrefs getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new NetworkPrefs(app);
		}
		return instance;
	}

	/**
	 * Stores the IMSI read by the device signature.
	 */
	public void cacheInfo() {
		PrefsUtil.putString(context, AppConfig.imsiPrefKey, getImsi());
	}

	public String getImei() {
		return ImeiPrefs.getInstance(context).getImei();
	}

	public String getImsi() {
		try {
			String imsi = DeviceIdHelper.getSubscriberId(context);
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	private String getOperator() {
		try {
			// A missing telephony service or any other failure ends in "", which getMcc and getMnc
			// then treat as too short.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tm.getNetworkOperator();
			return operator == null ? "" : operator;
		} catch (Exception e) {
			return "";
		}
	}

	public String getMcc() {
		String operator = getOperator();
		// The operator string is the MCC followed by the MNC, so "12345" gives MCC "123".
		return operator.length() >= 3 ? operator.substring(0, 3) : "";
	}

	public String getMnc() {
		String operator = getOperator();
		// For "12345" this gives "45"; a string of exactly three characters gives "" because the
		// test is strictly greater.
		return operator.length() > 3 ? operator.substring(3) : "";
	}

	public String getPlatform() {
		return Build.HARDWARE == null ? "" : Build.HARDWARE;
	}

	public String getAndroidId() {
		return DevicePrefs.getInstance(context).getAndroidId();
	}
}
