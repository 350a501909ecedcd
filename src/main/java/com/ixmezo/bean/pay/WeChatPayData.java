/*
 * WeChat payment parameters read from JSON by a static factory. The fields keep the JSON key
 * names, while the getters expose them under names such as getAPP_ID and getPARTNER_ID.
 */
package com.ixmezo.bean.pay;

import org.json.JSONObject;

/**
 * 微信支付参数
 */
public class WeChatPayData {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String packageValue;
	private String sign;

	public String getSign() {
		return sign;
	}

	public String getAPP_ID() {
		return appid;
	}
	public String getPARTNER_ID() {
		return partnerid;
	}
	public String getPrepayId() {
		return prepayid;
	}
	public String getNonceStr() {
		return noncestr;
	}
	public String getTimeStamp() {
		return timestamp;
	}
	public String getPackageValue() {
		return packageValue;
	}

	/**
	 * Returns null for null input.
	 */
	public static WeChatPayData getFromJSONObject(JSONObject json) {
		WeChatPayData data = null;
		if (json != null) {
			data = new WeChatPayData();
			// optString turns missing keys into empty strings, so a partial response still
			// produces an object; check the values before use.
			data.appid = json.optString("appid");
			data.partnerid = json.optString("partnerid");
			data.prepayid = json.optString("prepayid");
			data.noncestr = json.optString("noncestr");
			data.timestamp = json.optString("timestamp");
			// The key is "package", a Java keyword that cannot name a field, so the value is
			// stored as packageValue.
			data.packageValue = json.optString("package");
			data.sign = json.optString("sign");
		}
		return data;
	}
}
