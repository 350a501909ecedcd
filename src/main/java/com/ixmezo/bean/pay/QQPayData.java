package com.ixmezo.bean.pay;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * QQ支付参数
 */
public class QQPayData implements Serializable {
	private static final long serialVersionUID = 820583784877614799L;


	/**
	 * Returns null for null input.
	 */
	public static QQPayData getFromJSONObject(JSONObject json) {
		return json == null ? null : new QQPayData();
	}
}
