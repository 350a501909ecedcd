/*
 * Turns a fee-confirmation response into amounts, carriage and an optional coupon.
 * getFromJSONString is the only builder. It sets valide from the top-level code, then reads the
 * nested "content" object whatever that code was.
 */
package com.ixmezo.bean.order;

import android.text.TextUtils;

import com.lib.api.bean.Coupon;

import org.json.JSONObject;

public class ConfirmOrderFee {
	
	private boolean valide;
	private int totalAmount;
	private int payAmount;
	private String msg;
	private Coupon coupon;
	private CarriageBean carriage;
	private int discountAmount;
	
	public int getDiscountAmount() {
		return discountAmount;
	}
	public void setDiscountAmount(int discountAmount) {
		this.discountAmount = discountAmount;
	}
	public int getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}
	public int getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
	public CarriageBean getCarriage() {
		return carriage;
	}
	public void setCarriage(CarriageBean carriage) {
		this.carriage = carriage;
	}
	public Coupon getCoupon() {
		return coupon;
	}
	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}
	public boolean isValide() {
		return valide;
	}
	public void setValide(boolean valide) {
		this.valide = valide;
	}
	public String getMessage() {
		return msg;
	}
	public void setMessage(String msg) {
		this.msg = msg;
	}
	
	/**
	 * Never returns null. Empty input yields a default bean with valide false and every amount 0.
	 */
	public static ConfirmOrderFee getFromJSONString(String src){
		
		ConfirmOrderFee bean = new ConfirmOrderFee();
		if(!TextUtils.isEmpty(src)){
			try {
				JSONObject json = new JSONObject(src);
				
				// optString renders both the string "0" and the number 0 as "0", so either form
				// marks the response valid.
				bean.setValide("0".equals(json.optString("code")));
				bean.setMessage(json.optString("msg"));
				
				json = json.optJSONObject("content");
				
				// A missing or non-object "content" overrides a "0" code and marks the result
				// invalid.
				if(null == json){
					bean.setValide(false);
				}else {
					
					bean.setTotalAmount(json.optInt("amount"));
					bean.setPayAmount(json.optInt("payamount"));
					bean.setDiscountAmount(json.optInt("discountamount"));
					
					bean.setCarriage(
							CarriageBean.getFromJSONObject(json.optJSONObject("carriage")));
					
					JSONObject couponJSONObject = json.optJSONObject("couponcode");
					if(null != couponJSONObject && couponJSONObject.has("expiredate")){ //成功返回时，包含这个属性
						Coupon coupon = new Coupon();
						coupon.setAmount(couponJSONObject.optInt("amount"));
						// Unlike the optInt calls around it, getInt throws when "discountamount"
						// is absent. The catch below then returns the bean without a coupon, with
						// the amounts and carriage already set and valide left unchanged.
						coupon.setDiscount(couponJSONObject.getInt("discountamount"));
						coupon.setId(couponJSONObject.optString("couponcode"));
						coupon.setName(couponJSONObject.optString("name"));
						coupon.setRule(couponJSONObject.optString("desc"));
						coupon.setExpiryDate(couponJSONObject.optString("validitydate"));
						coupon.setType(2);
						bean.setCoupon(coupon);
					}
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
}
