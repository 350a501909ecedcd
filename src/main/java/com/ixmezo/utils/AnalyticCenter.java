/*
 * Singleton fan-out for analytics events: onEvent sends each event to several trackers and the
 * local SPAnalyticTool, picking the tracker overload by whether an id was given, while onTrail
 * records behaviour trails only in SPAnalyticTool, under a "Trail_" prefix.
 */
package com.ixmezo.utils;

import android.content.Context;

/**
 * 统计中心：一个事件同时报给友盟、TalkingData、腾讯分析和本地的 SPAnalyticTool。
 * onEvent 的附加参数依次为位置、id、名称，其余不报。
 */
public enum AnalyticCenter {
	INSTANCE;

	public void onEvent(Context context, String eventId, String... params) {
		String position = param(params, 0);
		String id = param(params, 1);
		String name = param(params, 2);
		// param never returns null, so a missing or null id arrives as "" and the event is sent
		// without an id argument.
		if (id.length() == 0) {
			AnalyticUmeng.INSTANCE.onEvent(context, eventId);
			AnalyticTalkingData.INSTANCE.onEvent(context, eventId);
		} else {
			AnalyticUmeng.INSTANCE.onEvent(context, eventId, id);
			AnalyticTalkingData.INSTANCE.onEvent(context, eventId, id);
		}
		AnalyticStat.INSTANCE.onEvent(context, eventId, id, name);
		SPAnalyticTool.INSTANCE.addEvent(eventId, position, id, name);
	}

	/**
	 * 推荐用的行为轨迹：商品 itemId 上的 action（order、booking、refund、uncart ...），来源 bhvFrom
	 */
	public void onTrail(Context context, String itemId, String action, String bhvFrom, String position,
			String queryKey, String extra, String traceId) {
		SPAnalyticTool.INSTANCE.addEvent("Trail_" + action, position, itemId, bhvFrom);
	}

	private static String param(String[] params, int index) {
		return params != null && index < params.length && params[index] != null ? params[index] : "";
	}
}
