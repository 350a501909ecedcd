package com.ixmezo.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 转 Bundle，交给 React Native 页面作初始参数：字符串、数字、布尔原样放入，对象转成子 Bundle，
 * 数组转成字符串列表；null 不放。
 */
public class BundleJSONConverter {

	public static Bundle convertToBundle(JSONObject jsonObject) throws JSONException {
		Bundle bundle = new Bundle();
		Iterator<String> keys = jsonObject.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = jsonObject.get(key);
			if (value == null || value == JSONObject.NULL) {
				continue;
			}
			if (value instanceof JSONObject) {
				bundle.putBundle(key, convertToBundle((JSONObject) value));
			} else if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < array.length(); i++) {
					list.add(array.isNull(i) ? null : array.get(i).toString());
				}
				bundle.putStringArrayList(key, list);
			} else if (value instanceof Boolean) {
				bundle.putBoolean(key, (Boolean) value);
			} else if (value instanceof Integer) {
				bundle.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				bundle.putLong(key, (Long) value);
			} else if (value instanceof Number) {
				bundle.putDouble(key, ((Number) value).doubleValue());
			} else {
				bundle.putString(key, value.toString());
			}
		}
		return bundle;
	}
}
