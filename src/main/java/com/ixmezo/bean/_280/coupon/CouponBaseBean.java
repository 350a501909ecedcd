/*
 * Wraps a count string with two separate lists of Coupon280 entries, list and invalidList. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.ixmezo.bean._280.coupon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠券列表外层
 */
public class CouponBaseBean implements Serializable{

	/**
	 * @field serialVersionUID:long 
	 */ 
	private static final long serialVersionUID = 4779682394243195973L;
	/**
	 * Count is kept as text, and nothing here ties it to the size of either list, so callers must
	 * not assume the two agree.
	 */
	private String count;
	private ArrayList<Coupon280> list;
	private ArrayList<Coupon280> invalidList;
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public ArrayList<Coupon280> getList() {
		return list;
	}
	public void setList(ArrayList<Coupon280> list) {
		this.list = list;
	}
	public ArrayList<Coupon280> getInvalidList() {
		return invalidList;
	}
	public void setInvalidList(ArrayList<Coupon280> invalidList) {
		this.invalidList = invalidList;
	}
	
}
