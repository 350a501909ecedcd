/*
 * A filter option with an id, a name, a color value, an int type and a selection state. The static
 * factory builds one from JSON and rejects entries whose id is missing or empty. It never sets
 * type or isSelect, so they stay 0 and false until callers use the setters.
 */
package com.ixmezo.bean.filter;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 筛选属性(分类、品牌、颜色、尺码)
 */
public class FilterProperty {
	private String id;
	private String name;
	private String rgb;
	private int type;
	private boolean isSelect;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRgb() {
		return rgb;
	}
	public void setRgb(String rgb) {
		this.rgb = rgb;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * Returns null for null input or an entry without an id. The color is read only when
	 * needColor.
	 */
	public static FilterProperty getFromJSONObject(JSONObject json, boolean needCount, boolean needColor) {
		FilterProperty fp = null;
		// optString gives an empty string for a missing key, so TextUtils.isEmpty rejects a
		// missing id and an empty id alike. For example, {"name":"x"} returns null.
		if (json != null && !TextUtils.isEmpty(json.optString("id"))) {
			fp = new FilterProperty();
			fp.id = json.optString("id");
			fp.name = json.optString("name");
			// When needColor is false, rgb stays null rather than being set to an empty string.
			if (needColor) {
				fp.rgb = json.optString("rgb");
			}
		}
		return fp;
	}
}
