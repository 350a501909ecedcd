/*
 * Payment data returned after an order is submitted. It holds the main order number, the times and
 * order type, and the amounts (total, online, gift card balance and usable gift amount) as
 * strings. It also holds a gift-card-pay marker and the OrderPaymentBaseBean listing the payment
 * choices. Nothing here assigns the fields, so each may be null, and amounts and times must be
 * parsed before use.
 */
package com.ixmezo.bean.pay._2917;

import com.ixmezo.bean.order._2917.OrderPaymentBaseBean;

/**
 * 提交订单后的支付信息
 */
public class OrderPayData {
	private String mainOrderNo;
	private String orderTime;
	private String orderType;
	private String payAmount;
	private String onlineAmount;
	private String giftCardBalance;
	private String canUseGiftAmount;
	private String isUseGiftcardPay;
	private String sysTime;
	private String expireTime;
	private OrderPaymentBaseBean payment;

	public String getMainOrderNo() {
		return mainOrderNo;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getOnlineAmount() {
		return onlineAmount;
	}
	public String getGiftCardBalance() {
		return giftCardBalance;
	}
	public String getCanUseGiftAmount() {
		return canUseGiftAmount;
	}
	public String getIsUseGiftcardPay() {
		return isUseGiftcardPay;
	}
	public String getSysTime() {
		return sysTime;
	}
	public String getExpireTime() {
		return expireTime;
	}
	public OrderPaymentBaseBean getPayment() {
		return payment;
	}
}
