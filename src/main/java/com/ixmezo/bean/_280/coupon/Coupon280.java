/*
 * A serializable coupon record: number, name, an int type, amounts, rule text, expiry and use
 * dates and an order id.
 */
package com.ixmezo.bean._280.coupon;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon280 implements Serializable {
	private static final long serialVersionUID = 975745772301757167L;
	private String couponNo;
	private String name;
	/**
	 * type is an int and reads 0 until set, while every other field reads null.
	 */
	private int type;
	/**
	 * amount and canUseAmount are text, as are expirydate and usedate, so parse before arithmetic
	 * or date checks.
	 */
	private String amount;
	private String canUseAmount;
	private String rule;
	private String expirydate;
	private String usedate;
	private String orderid;

	public String getCouponNo() {
		return couponNo;
	}
	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
	public String getAmount() {
		return amount;
	}
	public String getCanUseAmount() {
		return canUseAmount;
	}
	public String getRule() {
		return rule;
	}
	public String getExpirydate() {
		return expirydate;
	}
	public String getUsedate() {
		return usedate;
	}
	public String getOrderid() {
		return orderid;
	}
}
