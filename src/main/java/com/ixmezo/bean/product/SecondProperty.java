/*
 * Represents one second-property option keyed by sku. It is built from JSON by getFromJSONObject
 * and carries a selection flag that callers toggle with setSelected.
 */
package com.ixmezo.bean.product;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 商品第二属性
 */
public class SecondProperty implements Serializable {
	private static final long serialVersionUID = 169101560624741781L;
	private String sku;
	private String property;
	private boolean isSelected;

	public String getSku() {
		return sku;
	}
	public String getProperty() {
		return property;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Returns null for null input or an entry without a sku.
	 */
	public static SecondProperty getFromJSONObject(JSONObject json) {
		SecondProperty sp = null;
		// An absent or empty sku yields null, so code building a list must skip nulls. A present
		// sku with no "secondprop" still gives an object, with an empty property.
		if (json != null && !TextUtils.isEmpty(json.optString("sku"))) {
			sp = new SecondProperty();
			sp.sku = json.optString("sku");
			sp.property = json.optString("secondprop");
		}
		return sp;
	}
}
