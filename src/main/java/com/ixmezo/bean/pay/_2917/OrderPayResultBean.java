/*
 * Holds one payment result as a set of mutable properties. The class is Serializable, so the whole
 * object can be written out and restored in one piece, including the nested payment bean. Amounts,
 * dates and times are stored as strings exactly as supplied and are never parsed or checked here.
 * Every field stays null, or 0 for type, until its setter is called.
 */
package com.ixmezo.bean.pay._2917;

import com.ixmezo.bean.order._2917.OrderPaymentBaseBean;

import java.io.Serializable;

/**
 * 支付结果, 传给支付成功/失败页面
 */
public class OrderPayResultBean implements Serializable {
	/**
	 * Kept fixed so that instances serialized before later edits to the fields can still be read
	 * back; changing it makes previously stored forms unreadable.
	 */
	private static final long serialVersionUID = 670051544166942037L;
	private int type;
	private String orderNo;
	private String orderType;
	private String orderDate;
	/**
	 * These amounts are text, so compare or add them only after parsing, since string order puts
	 * "10.00" before "9.00".
	 */
	private String payAmount;
	private String onlineAmount;
	private String giftCardBalance;
	private String canUseGiftAmount;
	private String sysTime;
	private String expireTime;
	private String code;
	private String url;
	/**
	 * Serialized along with this bean, so when it is non-null its class must be Serializable or
	 * writing the object fails with NotSerializableException.
	 */
	private OrderPaymentBaseBean mPaymentBean;
	private String bhvFrom;
	private String query_key;
	private String trace_id;
	private String itemdId;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public String getOnlineAmount() {
		return onlineAmount;
	}
	public void setOnlineAmount(String onlineAmount) {
		this.onlineAmount = onlineAmount;
	}
	public String getGiftCardBalance() {
		return giftCardBalance;
	}
	public void setGiftCardBalance(String giftCardBalance) {
		this.giftCardBalance = giftCardBalance;
	}
	public String getCanUseGiftAmount() {
		return canUseGiftAmount;
	}
	public void setCanUseGiftAmount(String canUseGiftAmount) {
		this.canUseGiftAmount = canUseGiftAmount;
	}
	public String getSysTime() {
		return sysTime;
	}
	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}
	public String getExpireTime() {
		return expireTime;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getUrl() {
		return url;
	}
	/**
	 * bhvFrom, query_key, trace_id and itemdId can be set but have no getter here; they are still
	 * part of the serialized state.
	 */
	public void setBhvFrom(String bhvFrom) {
		this.bhvFrom = bhvFrom;
	}
	public void setQuery_key(String query_key) {
		this.query_key = query_key;
	}
	public void setTrace_id(String trace_id) {
		this.trace_id = trace_id;
	}
	public void setItemdId(String itemdId) {
		this.itemdId = itemdId;
	}

	public OrderPaymentBaseBean getmPaymentBean() {
		return mPaymentBean;
	}
	public void setmPaymentBean(OrderPaymentBaseBean mPaymentBean) {
		this.mPaymentBean = mPaymentBean;
	}
}
