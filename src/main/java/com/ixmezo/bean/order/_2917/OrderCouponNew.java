/*
 * Coupon block of the submit-order page: load and show markers, title, description, type, count
 * and coupon number, all strings. Nothing here assigns them, so each may be null.
 */
package com.ixmezo.bean.order._2917;

/**
 * 提交订单页优惠券模块
 */
public class OrderCouponNew {
	private String isLoad;
	private String isShow;
	private String title;
	private String desc;
	private String type;
	private String count;
	private String couponNo;

	public String getIsLoad() {
		return isLoad;
	}
	public String getIsShow() {
		return isShow;
	}
	public String getTitle() {
		return title;
	}
	public String getDesc() {
		return desc;
	}
	public String getType() {
		return type;
	}
	public String getCount() {
		return count;
	}
	public String getCouponNo() {
		return couponNo;
	}
}
