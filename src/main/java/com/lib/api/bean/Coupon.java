/*
 * Serializable coupon record built from one server JSON object by getFromJSONObject. The factory
 * maps JSON keys onto fields with other names: couponcode to id, discountamount to discount, desc
 * to rule, validitydate to expiryDate. The selected flag is never read from JSON; it starts false
 * and changes only through setSelected. Parser.parseCoupons calls the factory once for each list
 * entry.
 */
package com.lib.api.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 优惠券（type 0、2 为优惠券，其余为现金券）
 */
public class Coupon implements Serializable {

	/**
	 * Explicit stream version: serialized coupons keep this id across builds as long as it is left
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private int type;
	private int amount;
	private int discount;
	private String rule;
	private String expiryDate;
	private String orderId;
	private String useDate;
	private boolean selected;

	/**
	 * 对象为 null 时返回 null
	 */
	public static Coupon getFromJSONObject(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		Coupon coupon = new Coupon();
		// The opt readers never throw. A missing string key gives an empty string and a missing
		// number gives 0, so a sparse object still yields a coupon.
		coupon.setId(obj.optString("couponcode"));
		coupon.setName(obj.optString("name"));
		coupon.setType(obj.optInt("type"));
		// optInt truncates a decimal, so an amount of 12.5 in JSON is stored as 12.
		coupon.setAmount(obj.optInt("amount"));
		coupon.setDiscount(obj.optInt("discountamount"));
		coupon.setRule(obj.optString("desc"));
		coupon.setExpiryDate(obj.optString("validitydate"));
		coupon.setOrderId(obj.optString("orderid"));
		coupon.setUseDate(obj.optString("usedate"));
		// The returned coupon always has selected false, whatever the JSON holds.
		return coupon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUseDate() {
		return useDate;
	}

	public void setUseDate(String useDate) {
		this.useDate = useDate;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
