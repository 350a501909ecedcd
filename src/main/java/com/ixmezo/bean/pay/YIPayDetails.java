/*
 * Parses a YI payment response from JSON text. The envelope's "code" decides validity, and its
 * "content" object supplies the payment parameters. Those parameters are public fields, while the
 * date, expiry and validity are private and read through getters.
 */
package com.ixmezo.bean.pay;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易联支付参数
 */
public class YIPayDetails {


	/**
	 * These fields are public and mutable, so any holder can change them after parsing.
	 */
	public String partnerid;
	public String partnername;
	public String supplyorgcode1;
	public String supplyorgcode2;
	public String supplyorgcode3;
	public String supplyorgcode4;
	public String productno;
	public String partnerorderid;
	public String orderid;
	public String txnamount;
	public String rating;
	public String goodsname;
	public String goodscount;
	public String sig;
	private String date;
	private long expireTime;
	private boolean vailde;

	public String getTxnamount() {
		return txnamount;
	}
	public String getDate() {
		return date;
	}
	public long getExpireTime() {
		return expireTime;
	}
	/**
	 * True when the response code was "0".
	 */
	public boolean isVailde() {
		return vailde;
	}

	/**
	 * Reads the response envelope; the payment values come from its "content". Returns null for
	 * empty or unparseable text.
	 */
	public static YIPayDetails getFromJSONString(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(json);
			YIPayDetails details = new YIPayDetails();
			// optString turns a numeric code into text, so both "code":0 and "code":"0" count as
			// valid.
			details.vailde = "0".equals(obj.optString("code"));
			JSONObject content = obj.optJSONObject("content");
			if (content != null) {
				details.partnerid = content.optString("partnerid");
				details.partnername = content.optString("partnername");
				details.supplyorgcode1 = content.optString("supplyorgcode1");
				details.supplyorgcode2 = content.optString("supplyorgcode2");
				details.supplyorgcode3 = content.optString("supplyorgcode3");
				details.supplyorgcode4 = content.optString("supplyorgcode4");
				details.productno = content.optString("productno");
				details.partnerorderid = content.optString("partnerorderid");
				details.orderid = content.optString("orderid");
				details.txnamount = content.optString("txnamount");
				details.rating = content.optString("rating");
				details.goodsname = content.optString("goodsname");
				details.goodscount = content.optString("goodscount");
				details.sig = content.optString("sig");
				details.date = content.optString("date");
				// optLong gives 0 when expiretime is missing or not numeric.
				details.expireTime = content.optLong("expiretime");
			} else {
				// Without content, the result is marked invalid even if the code was "0":
				// {"code":"0"} gives an object whose validity is false and whose fields are all
				// null.
				details.vailde = false;
			}
			return details;
		} catch (JSONException e) {
			// Text that is not a JSON object, such as "[]" or "abc", ends up here and yields null
			// after the stack trace is printed.
			e.printStackTrace();
			return null;
		}
	}
}
