package com.ixmezo.bean.order;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 配送方式
 */
public class Delivery implements Serializable {
	private static final long serialVersionUID = 707971447309111825L;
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
			delivery.id = json.optString("id");
			delivery.desc = json.optString("desc");
			delivery.isSelected = json.optString("isSelected");
		}
		return delivery;
	}
}
