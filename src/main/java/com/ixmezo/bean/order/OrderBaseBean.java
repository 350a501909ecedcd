/*
 * Shared order fields (id, dates, amounts, status text and action flags) are filled from JSON by
 * getFromJSONObject, which subclasses such as OrderBean call on a new instance of their own. The
 * method writes into its bean argument rather than into this and returns that argument, so the two
 * can differ. Amounts are plain ints in whatever unit the JSON uses. The class is Serializable, so
 * a filled order can be passed whole.
 */
package com.ixmezo.bean.order;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单基本信息, 由getFromJSONObject填入子类
 */
public class OrderBaseBean implements Serializable {
	private static final long serialVersionUID = 350837181229758091L;
	private String id;
	private String date;
	private long expireDate;
	private int amount;
	private int discount;
	private int payAmount;
	private int giftCardAmount;
	private int express;
	private int postArea;
	private String statusDesc;
	private boolean canPay;
	private boolean canCancel;
	private boolean canConfirm;
	private boolean canExchange;
	private boolean canLogistics;

	public String getId() {
		return id;
	}
	public String getDate() {
		return date;
	}
	public long getExpireDate() {
		return expireDate;
	}
	public int getAmount() {
		return amount;
	}
	public int getDiscount() {
		return discount;
	}
	public int getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
	public int getGiftCardAmount() {
		return giftCardAmount;
	}
	public void setGiftCardAmount(int giftCardAmount) {
		this.giftCardAmount = giftCardAmount;
	}
	public int getExpress() {
		return express;
	}
	public void setExpress(int express) {
		this.express = express;
	}
	public int getPostArea() {
		return postArea;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public boolean isCanPay() {
		return canPay;
	}
	public void setCanPay(boolean canPay) {
		this.canPay = canPay;
	}
	public boolean isCanCancel() {
		return canCancel;
	}
	public void setCanCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}
	public boolean isCanConfirm() {
		return canConfirm;
	}
	public boolean isCanExchange() {
		return canExchange;
	}
	public boolean isCanLogistics() {
		return canLogistics;
	}
	public void setCanLogistics(boolean canLogistics) {
		this.canLogistics = canLogistics;
	}

	/**
	 * Fills the common order fields of bean from json and returns bean; a null json leaves it
	 * unchanged. Flags are true only for the value 1.
	 */
	public OrderBaseBean getFromJSONObject(JSONObject json, OrderBaseBean bean) {
		// A null bean makes the call return null without reading json.
		if (json != null && bean != null) {
			bean.id = json.optString("orderid");
			bean.date = json.optString("date");
			// optLong and optInt give 0 for a missing or non-numeric key, so an absent expiredate
			// or amount reads as 0 instead of failing.
			bean.expireDate = json.optLong("expiredate");
			bean.amount = json.optInt("amount");
			bean.discount = json.optInt("discount");
			bean.payAmount = json.optInt("payamount");
			bean.giftCardAmount = json.optInt("giftcardamount");
			bean.express = json.optInt("express");
			// This key is mixed case, unlike the others, and org.json keys are case-sensitive, so
			// the JSON must use exactly "postArea".
			bean.postArea = json.optInt("postArea");
			bean.statusDesc = json.optString("statusdesc");
			// optInt also converts numeric strings: "canpay":1 and "canpay":"1" both give true,
			// while 2, "yes" or a missing key give false.
			bean.canPay = json.optInt("canpay") == 1;
			bean.canCancel = json.optInt("cancancel") == 1;
			bean.canConfirm = json.optInt("canconfirm") == 1;
			bean.canExchange = json.optInt("canexchange") == 1;
			bean.canLogistics = json.optInt("canlogistics") == 1;
		}
		return bean;
	}
}
