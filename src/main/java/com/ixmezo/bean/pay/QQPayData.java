package com.ixmezo.bean.pay;

import org.json.JSONObject;

/**
 * QQ支付参数
 */
public class QQPayData {


	/**
	 * Returns null for null input.
	 */
	public static QQPayData getFromJSONObject(JSONObject json) {
		return json == null ? null : new QQPayData();
	}
}
