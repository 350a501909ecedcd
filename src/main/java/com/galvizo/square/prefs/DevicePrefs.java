/*
 * Reads the device and app facts at each call rather than holding them in fields, and turns a null
 * platform value or a failed lookup into "", so callers get strings they can join without null
 * checks. cacheInfo is the only writer. getInstance replaces the cached instance whenever it is
 * asked with a different application context.
 */
package com.galvizo.square.prefs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.galvizo.square.utils.AppConfig;
import com.galvizo.square.utils.DeviceIdHelper;
import com.galvizo.square.utils.PrefsUtil;

import java.io.File;

/**
 * The device and app: Android id, OS version, brand, model, root, app version and package.
 */
public class DevicePrefs {
	private static DevicePrefs instance;
	private final Context context;

	private DevicePrefs(Context context) {
		this.context = context;
	}

	public static synchronized DevicePrefs getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new DevicePrefs(app);
		}
		return instance;
	}

	/**
	 * Stores the Android id read by the device signature.
	 */
	public void cacheInfo() {
		PrefsUtil.putString(context, AppConfig.androidIdPrefKey, getAndroidId());
	}

	public String getAndroidId() {
		String id = DeviceIdHelper.getAndroidId(context);
		// A null id from DeviceIdHelper becomes "" here, and cacheInfo then stores that "" as
		// well.
		return id == null ? "" : id;
	}

	public String getSdkVersion() {
		return AppConfig.sdkVersion;
	}

	public String getAppVersion() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
	}

	public String getBrand() {
		return Build.BRAND == null ? "" : Build.BRAND;
	}

	public String getModel() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	/**
	 * "1" when an su binary is present, else "0".
	 */
	public String getIsRoot() {
		String[] paths = { "/system/bin/su", "/system/xbin/su", "/sbin/su" };
		// The three paths are checked in order, and the first that exists ends the loop with "1".
		for (String path : paths) {
			if (new File(path).exists()) {
				return "1";
			}
		}
		return "0";
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public String getFirstInstallTime() {
		return String.valueOf(DeviceIdHelper.getFirstInstallTime(context));
	}
}
