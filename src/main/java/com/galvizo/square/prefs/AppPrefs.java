/*
 * Wraps the SDK's preference file through PrefsUtil: every getter reads its key afresh and every
 * setter writes straight through, so an instance keeps nothing but the application context. Only
 * setChannel writes two keys.
 */
package com.galvizo.square.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.galvizo.square.utils.AppConfig;
import com.galvizo.square.utils.PrefsUtil;

/**
 * The values the host app gives the SDK: its m2id, its channel (the first channel seen is kept as
 * the install channel) and the advertising id.
 */
public class AppPrefs {
	private static AppPrefs instance;
	private final Context context;

	private AppPrefs(Context context) {
		this.context = context;
	}

	public static synchronized AppPrefs getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new AppPrefs(app);
		}
		return instance;
	}

	public String getM2id() {
		return PrefsUtil.getString(context, AppConfig.m2idKey);
	}

	public void setM2id(String m2id) {
		PrefsUtil.putString(context, AppConfig.m2idKey, m2id);
	}

	public String getChannel() {
		return PrefsUtil.getString(context, AppConfig.channelKey);
	}

	public void setChannel(String channel) {
		PrefsUtil.putString(context, AppConfig.channelKey, channel);
		// The install channel is written only while it is still empty, so channels "a" then "b"
		// leave install "a" and current "b". A null or empty first channel is stored as "", so the
		// next non-empty one becomes the install channel.
		if (TextUtils.isEmpty(getInstallChannel())) {
			PrefsUtil.putString(context, AppConfig.convImobiPrefix + AppConfig.channelKey, channel);
		}
	}

	public String getInstallChannel() {
		return PrefsUtil.getString(context, AppConfig.convImobiPrefix + AppConfig.channelKey);
	}

	public String getIdfa() {
		return PrefsUtil.getString(context, AppConfig.androidIdfaKey);
	}
}
