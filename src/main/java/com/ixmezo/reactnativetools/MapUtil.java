/*
 * Converts between org.json trees, React Native ReadableMap and plain Java collections by
 * recursive descent. toJava and toJson each convert one value and recurse into nested objects and
 * arrays, while toMap and toJSONObject walk the keys of one level. JSONObject.NULL and Java null
 * are swapped at the boundary, so neither appears in the other form.
 */
package com.ixmezo.reactnativetools;

import com.facebook.react.bridge.ReadableMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON、React Native 的 ReadableMap 与 Java Map 之间的转换；嵌套的对象为 HashMap，数组为 ArrayList
 */
public class MapUtil {

	public static Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = jsonObject.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Each value goes through toJava, so nested JSON objects and arrays become HashMap and
			// ArrayList rather than staying org.json types.
			map.put(key, toJava(jsonObject.get(key)));
		}
		return map;
	}

	public static Map<String, Object> toMap(ReadableMap readableMap) {
		return readableMap.toHashMap();
	}

	public static JSONObject toJSONObject(ReadableMap readableMap) throws JSONException {
		return toJSONObject(readableMap.toHashMap());
	}

	private static JSONObject toJSONObject(Map<?, ?> map) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			jsonObject.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
		}
		return jsonObject;
	}

	private static Object toJson(Object value) throws JSONException {
		if (value instanceof Map) {
			return toJSONObject((Map<?, ?>) value);
		}
		if (value instanceof List) {
			JSONArray array = new JSONArray();
			for (Object item : (List<?>) value) {
				array.put(toJson(item));
			}
			return array;
		}
		// Null becomes JSONObject.NULL because JSONObject.put with a null value removes the key
		// instead of storing it; other scalars pass through unchanged.
		return value == null ? JSONObject.NULL : value;
	}

	private static Object toJava(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.get(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
