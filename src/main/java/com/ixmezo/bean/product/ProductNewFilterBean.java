package com.ixmezo.bean.product;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 最新商品排序条件
 */
public class ProductNewFilterBean implements Serializable {
	private static final long serialVersionUID = 561764280631317350L;


	/**
	 * Returns null for null input.
	 */
	public static ProductNewFilterBean getFromJSONObject(JSONObject json) {
		return json == null ? null : new ProductNewFilterBean();
	}
}
