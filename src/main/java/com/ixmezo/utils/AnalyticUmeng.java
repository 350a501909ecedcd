/*
 * Passes page, session and event calls straight to the Umeng agent through a single enum instance,
 * with no release-build check.
 */
package com.ixmezo.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public enum AnalyticUmeng {

	INSTANCE;

	public void init(Context context) {
		// 友盟分析
		// 初始化
		UMConfigure.init(context, null, null, 1, null);
		// 捕获异常
		MobclickAgent.setCatchUncaughtExceptions(true);
	}

	public void onPageStart(Context context) {
		// The page name is the context's class name, which is also what onPageEnd sends, so the
		// two calls pair up.
		MobclickAgent.onPageStart(context.getClass().getName());
	}

	public void onPageEnd(Context context) {
		MobclickAgent.onPageEnd(context.getClass().getName());
	}

	public void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public void onEvent(Context context, String eventId) {
		// The label overload below attaches one extra string to the same event id.
		MobclickAgent.onEvent(context, eventId);
	}

	public void onEvent(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}
}
