/*
 * Snapshot of a payment outcome: the order ids (old, new and main), the date, the amount, a type
 * and a result code, the PayType used, a prompt, a picture and gift-card fields. The class is
 * Serializable and the PayType it holds is serializable, so the whole snapshot can be stored or
 * passed as one object.
 */
package com.ixmezo.bean.pay;

import java.io.Serializable;

/**
 * 支付结果信息
 */
public class OrderPayResultSnap implements Serializable {
	private static final long serialVersionUID = 182382977781895063L;
	private String orderId;
	private String orderIdNew;
	private String mainOrderId;
	private String date;
	/**
	 * The amount is a float, so values such as 0.1 are not exact; format it before display and
	 * avoid equality checks.
	 */
	private float amount;
	/**
	 * Type and code are plain ints stored as given; nothing here checks their range.
	 */
	private int type;
	private int code;
	private PayType payment;
	private String prompt;
	private String pic;
	private String rechargePasswd;
	private String isElecticGiftType;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderIdNew() {
		return orderIdNew;
	}
	public void setOrderIdNew(String orderIdNew) {
		this.orderIdNew = orderIdNew;
	}
	/**
	 * mainOrderId and rechargePasswd have setters but no getters in this class.
	 */
	public void setMainOrderId(String mainOrderId) {
		this.mainOrderId = mainOrderId;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public PayType getPayment() {
		return payment;
	}
	public void setPayment(PayType payment) {
		this.payment = payment;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setRechargePasswd(String rechargePasswd) {
		this.rechargePasswd = rechargePasswd;
	}
	public String getIsElecticGiftType() {
		return isElecticGiftType;
	}
	public void setIsElecticGiftType(String isElecticGiftType) {
		this.isElecticGiftType = isElecticGiftType;
	}
}
