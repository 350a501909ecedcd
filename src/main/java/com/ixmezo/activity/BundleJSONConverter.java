/*
 * Converts a JSON object into a Bundle for React Native launch props, going down recursively into
 * nested objects and arrays.
 */
package com.ixmezo.activity;

import android.os.Bundle;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * JSON 转 Bundle（React Native 页面的初始参数）：字符串、布尔、整数、小数原样放入，对象转成子 Bundle，
 * 数组里是对象的转成 Bundle 列表，其余转成字符串列表。
 */
public class BundleJSONConverter {

	public static Bundle convertToBundle(JSONObject json) throws JSONException {
		Bundle bundle = new Bundle();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = json.get(key);
			// JSON null becomes a null string entry, so the key is still present in the Bundle.
			if (value == JSONObject.NULL) {
				bundle.putString(key, null);
			} else if (value instanceof String) {
				bundle.putString(key, (String) value);
			} else if (value instanceof Boolean) {
				bundle.putBoolean(key, (Boolean) value);
			} else if (value instanceof Integer) {
				bundle.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				bundle.putLong(key, (Long) value);
			} else if (value instanceof Number) {
				bundle.putDouble(key, ((Number) value).doubleValue());
			} else if (value instanceof JSONObject) {
				bundle.putBundle(key, convertToBundle((JSONObject) value));
			} else if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				ArrayList<Parcelable> bundles = new ArrayList<Parcelable>();
				ArrayList<String> strings = new ArrayList<String>();
				for (int i = 0; i < array.length(); i++) {
					Object item = array.get(i);
					if (item instanceof JSONObject) {
						bundles.add(convertToBundle((JSONObject) item));
					} else {
						strings.add(item == JSONObject.NULL ? null : String.valueOf(item));
					}
				}
				// A single object item turns the array into a Bundle list, and its non-object
				// items are then dropped. For example, [{"x":1},"y"] keeps only the Bundle, while
				// [1,null,"y"] gives the strings "1", null, "y". An empty array becomes an empty
				// string list.
				if (!bundles.isEmpty()) {
					bundle.putParcelableArrayList(key, bundles);
				} else {
					bundle.putStringArrayList(key, strings);
				}
			}
		}
		return bundle;
	}
}
