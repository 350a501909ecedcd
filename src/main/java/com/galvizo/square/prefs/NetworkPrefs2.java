/*
 * Reads the connection facts at each call; getNetworkType and getApMac catch every exception and
 * fall back to "none" or "", so a missing service or permission never reaches the caller. How
 * getMac formats the address is left to DeviceIdHelper, and cacheInfo stores its result under
 * AppConfig.devMacKey.
 */
package com.galvizo.square.prefs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galvizo.square.utils.AppConfig;
import com.galvizo.square.utils.DeviceIdHelper;
import com.galvizo.square.utils.PrefsUtil;

/**
 * The connection: the Wi-Fi MAC (as a decimal number), the network type and the access point's
 * MAC. Wi-Fi values are "" without the Wi-Fi state permission.
 */
public class NetworkPrefs2 {
	private static NetworkPrefs2 instance;
	private final Context context;

	private NetworkPrefs2(Context context) {
		this.context = context;
	}

	public static synchronized NetworkPrefs2 getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new NetworkPrefs2(app);
		}
		return instance;
	}

	/**
	 * Stores the MAC read by the device signature.
	 */
	public void cacheInfo() {
		PrefsUtil.putString(context, AppConfig.devMacKey, getMac());
	}

	public String getMac() {
		String mac = DeviceIdHelper.getWifiMacAsLong(context);
		return mac == null ? "" : mac;
	}

	/**
	 * "wifi", "mobile" or "none".
	 */
	public String getNetworkType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network, or one that is not yet connected, counts as "none".
			if (info == null || !info.isConnected()) {
				return "none";
			}
			// Every connected type other than Wi-Fi, Ethernet included, is reported as "mobile".
			return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
		} catch (Exception e) {
			return "none";
		}
	}

	public String getApMac() {
		try {
			// Without the permission the Wi-Fi service is never queried and the method falls
			// through to "".
			if (DeviceIdHelper.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wm.getConnectionInfo();
				// A null connection info or a null BSSID also gives "".
				if (info != null && info.getBSSID() != null) {
					return info.getBSSID();
				}
			}
		} catch (Exception e) {
		}
		return "";
	}
}
