package com.mitenia.xnbase;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Unpacks the chat service's replies, "try{__NTKF_TCHAT__cometd_onSuccess(PAYLOAD);}catch(e){}".
 * A login payload is one call, an array whose first item is the call's name. A keep-alive payload
 * is an array of calls: its result call ("remoteKeepAliveResult", true/false) is returned; messages
 * ("remoteSendMessage", time, ..., userinfo, msg) go to msgMapForKaliveReturnJson by msgid; the
 * entries of a "remoteHistoryMessage" call (time, ..., userinfo, msg) go to
 * historyMsgMapForKaliveReturnJson; any other call goes to infoMapForKaliveReturnJson by its name.
 */
public class JsonpToJson {
	static final String PREFIX = "try{__NTKF_TCHAT__cometd_onSuccess(";

	public static Map<String, JSONArray> infoMapForKaliveReturnJson = new HashMap<String, JSONArray>();
	public static Map<String, JSONArray> msgMapForKaliveReturnJson = new LinkedHashMap<String, JSONArray>();
	public static Map<String, JSONArray> historyMsgMapForKaliveReturnJson = new LinkedHashMap<String, JSONArray>();

	static String payload(String reply) {
		int start = reply.indexOf(PREFIX);
		int end = reply.lastIndexOf(")");
		if (start < 0 || end < start + PREFIX.length()) {
			return null;
		}
		return reply.substring(start + PREFIX.length(), end);
	}

	public static JSONArray getRoomConnectionJson(String reply) throws JSONException {
		String payload = payload(reply);
		return payload == null ? null : new JSONArray(payload);
	}

	public static String getKaliveReturnJson(String reply) throws JSONException {
		infoMapForKaliveReturnJson.clear();
		msgMapForKaliveReturnJson.clear();
		String payload = payload(reply);
		if (payload == null) {
			return null;
		}
		JSONArray calls = new JSONArray(payload);
		String result = null;
		for (int i = 0; i < calls.length(); i++) {
			JSONArray call = calls.getJSONArray(i);
			String name = call.getString(0);
			if ("remoteKeepAliveResult".equals(name)) {
				result = call.toString();
			} else if ("remoteSendMessage".equals(name)) {
				msgMapForKaliveReturnJson.put(call.getJSONObject(4).getString("msgid"), call);
			} else if ("remoteHistoryMessage".equals(name)) {
				JSONArray entries = call.getJSONArray(1);
				for (int j = 0; j < entries.length(); j++) {
					JSONArray entry = entries.getJSONArray(j);
					historyMsgMapForKaliveReturnJson.put(entry.getJSONObject(3).getString("msgid"), entry);
				}
			} else {
				infoMapForKaliveReturnJson.put(name, call);
			}
		}
		return result;
	}
}
