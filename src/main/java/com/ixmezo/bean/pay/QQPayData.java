package com.ixmezo.bean.pay;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * QQ支付参数
 */
public class QQPayData implements Serializable {
	private static final long serialVersionUID = 3068470893961711996L;


	/**
	 * Returns null for null input.
	 */
	public static QQPayData getFromJSONObject(JSONObject json) {
		return json == null ? null : new QQPayData();
	}
}
