/*
 * Copies JSON values into an object's declared fields by reflection, and turns an object, List or
 * Object[] into a JSON string from its non-final fields. Both methods recurse: fill creates and
 * fills a new instance for each nested JSON object, and toJsonString calls itself for each element
 * and for each field that is not a String, Number or Boolean.
 */
package com.download.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {

	// json对象填充
	public static void fill(JSONObject json, final Object obj) {

		// The try wraps the whole loop, so the first field that fails stops the rest from being
		// filled, for example a value of the wrong type or a field type with no no-argument
		// constructor.
		try {
			Field[] fields = obj.getClass().getDeclaredFields();
			for (Field field : fields) {
				if (json.has(field.getName())) {
					field.setAccessible(true);
					Object temp = json.get(field.getName());
					if (temp instanceof JSONObject) {
						Class c = field.getType();
						Object instance = c.newInstance();
						field.set(obj, instance);
						fill((JSONObject) temp, instance);
					} else {
						field.set(obj, temp);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// json 字符串生成
	@SuppressWarnings("unchecked")
	public static String toJsonString(final Object obj) {

		JSONObject json = new JSONObject();
		if (obj instanceof List<?>) {
			List<Object> temp = (List<Object>) obj;
			JSONArray list = new JSONArray();
			for (Object objTemp : temp) {
				// Each element goes in as the string returned for it, so the array holds JSON
				// strings rather than nested objects.
				list.put(toJsonString(objTemp));
			}
			return list.toString();
		}

		if (obj instanceof Object[]) {
			Object[] temp = (Object[]) obj;
			JSONArray list = new JSONArray();
			for (Object o : temp) {
				list.put(toJsonString(o));
			}
			return list.toString();
		}

		Field[] fields = obj.getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			if (Modifier.toString(field.getModifiers()).contains(" final")) {
				continue;
			}
			try {
				Object temp = field.get(obj);
				if (temp instanceof String || temp instanceof Number || temp instanceof Boolean) {
					json.put(field.getName(), temp);
				} else {
					json.put(field.getName(), new JSONTokener(toJsonString(field.get(obj))).nextValue());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Nested results are stored as parsed JSON values, so the output keeps its escapes.
		return json.toString();
	}

}
