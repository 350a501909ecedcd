package com.ixmezo.bean.product;

import org.json.JSONObject;

/**
 * 最新商品排序条件
 */
public class ProductNewFilterBean {


	/**
	 * Returns null for null input.
	 */
	public static ProductNewFilterBean getFromJSONObject(JSONObject json) {
		return json == null ? null : new ProductNewFilterBean();
	}
}
