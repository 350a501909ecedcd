/*
 * Singleton enum that gathers the device, app and network values used in request headers. Most
 * methods delegate to DeviceUtils; getString reads the application's manifest meta-data itself.
 */
package com.lib.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tool.util.DeviceUtils;

/**
 * 请求头里的设备与网络信息（同 DeviceUtils 给其他请求头的）；取不到时给空串。
 */
enum HeaderTool {

	/**
	 * The single instance; callers reach every method through HeaderTool.INSTANCE.
	 */
	INSTANCE;

	public String getImei(Context context) {
		return DeviceUtils.getImei(context);
	}

	/**
	 * manifest 中 application 的 meta-data
	 */
	public String getString(Context context, String key) {
		try {
			// Without GET_META_DATA the returned ApplicationInfo has a null metaData bundle.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// String.valueOf turns non-string values, such as an integer meta-data entry, into
			// text. A missing key, a lookup failure or any exception gives the empty string.
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (Exception e) {
		}
		return "";
	}

	public String getVersionName(Context context) {
		return DeviceUtils.getVersionName(context);
	}

	/**
	 * 屏幕宽x高
	 */
	public String getDisplay(Context context) {
		return DeviceUtils.getDisplay(context);
	}

	public String getMobileType(Context context) {
		return DeviceUtils.getPhoneType(context);
	}

	public String getOperater(Context context) {
		return DeviceUtils.getOperater(context);
	}

	/**
	 * "wifi"，移动网络时为接入点名（如 cmwap、3gnet），无网时为空串
	 */
	public String getMobileNetWorkType(Context context) {
		return DeviceUtils.getNetWorkType(context);
	}
}
