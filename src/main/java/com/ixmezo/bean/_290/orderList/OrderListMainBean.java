/*
 * Holds one main order in the order list: its dates, status, payment and gift-card flags as
 * strings, the last payment, and the sub-orders under it. The class only has getters and never
 * assigns its fields, so every getter returns null until other code fills them.
 */
package com.ixmezo.bean._290.orderList;

import java.util.ArrayList;

/**
 * 订单列表主订单
 */
public class OrderListMainBean {
	private String mainOrderId;
	private String date;
	private String expiryDate;
	private String status;
	private String canPay;
	private String orderType;
	private String orderTypeDesc;
	private String payAmount;
	private String isUseGiftCard;
	private String isusablegiftcardpay;
	private LastPayment payment;
	/**
	 * Sub-orders of this main order; each one carries its own product list.
	 */
	private ArrayList<OrderListDetailBean> orderList;

	public String getMainOrderId() {
		return mainOrderId;
	}
	public String getDate() {
		return date;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public String getStatus() {
		return status;
	}
	public String getCanPay() {
		return canPay;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getOrderTypeDesc() {
		return orderTypeDesc;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getIsUseGiftCard() {
		return isUseGiftCard;
	}
	public String getIsusablegiftcardpay() {
		return isusablegiftcardpay;
	}
	public LastPayment getPayment() {
		return payment;
	}
	public ArrayList<OrderListDetailBean> getOrderList() {
		return orderList;
	}
}
