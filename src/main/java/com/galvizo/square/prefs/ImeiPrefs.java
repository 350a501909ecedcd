/*
 * Reads the IMEI through DeviceIdHelper at each call and stores it under AppConfig.imeiPrefKey
 * only when cacheInfo runs. getOs is a constant that PrefsUtil.toCode maps to "1".
 */
package com.galvizo.square.prefs;

import android.content.Context;

import com.galvizo.square.utils.AppConfig;
import com.galvizo.square.utils.DeviceIdHelper;
import com.galvizo.square.utils.PrefsUtil;

/**
 * The OS name and the IMEI ("" without the phone-state permission).
 */
public class ImeiPrefs {
	private static ImeiPrefs instance;
	private final Context context;

	private ImeiPrefs(Context context) {
		this.context = context;
	}

	public static synchronized ImeiPrefs getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new ImeiPrefs(app);
		}
		return instance;
	}

	/**
	 * Stores the IMEI read by the device signature.
	 */
	public void cacheInfo() {
		PrefsUtil.putString(context, AppConfig.imeiPrefKey, getImei());
	}

	public String getOs() {
		return "android";
	}

	public String getImei() {
		try {
			String imei = DeviceIdHelper.getDeviceId(context);
			return imei == null ? "" : imei;
		} catch (Exception e) {
			// Both a null id and any thrown exception end as "", so getImei never returns null or
			// throws.
			return "";
		}
	}
}
