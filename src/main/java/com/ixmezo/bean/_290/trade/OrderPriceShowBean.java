/*
 * One line of an order's price breakdown, holding a type, a title and an amount as strings, built
 * from JSON by the static factory. Missing keys become empty strings. After construction, only the
 * amount can be changed, through its setter.
 */
package com.ixmezo.bean._290.trade;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单价格明细
 */
public class OrderPriceShowBean implements Serializable {
	private static final long serialVersionUID = 1118172265288979916L;
	private String type;
	private String title;
	private String amount;

	public String getType() {
		return type;
	}
	public String getTitle() {
		return title;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Returns null for null input.
	 */
	public static OrderPriceShowBean getFromJSONObject(JSONObject json) {
		OrderPriceShowBean bean = null;
		if (json != null) {
			bean = new OrderPriceShowBean();
			bean.type = json.optString("type");
			bean.title = json.optString("title");
			bean.amount = json.optString("amount");
		}
		return bean;
	}
}
