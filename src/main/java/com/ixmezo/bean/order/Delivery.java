/*
 * Delivery option built from JSON by a static factory, which copies id, desc and isSelected as
 * strings.
 */
package com.ixmezo.bean.order;

import org.json.JSONObject;

/**
 * 配送方式
 */
public class Delivery {
	private String id;
	private String desc;
	private String isSelected;

	public String getId() {
		return id;
	}
	public String getDesc() {
		return desc;
	}
	public String getIsSelected() {
		return isSelected;
	}

	/**
	 * Returns null for null input.
	 */
	public static Delivery getFromJSONObject(JSONObject json) {
		Delivery delivery = null;
		if (json != null) {
			delivery = new Delivery();
			// optString yields an empty string for a missing key, so a parsed option never holds
			// null fields.
			delivery.id = json.optString("id");
			delivery.desc = json.optString("desc");
			delivery.isSelected = json.optString("isSelected");
		}
		return delivery;
	}
}
