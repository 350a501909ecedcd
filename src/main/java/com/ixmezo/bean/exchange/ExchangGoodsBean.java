/*
 * Serializable holder for the data of an after-sales request: the order's product details, the
 * returnable quantity, the selectable reasons, contact, return type and refund sub-objects, and a
 * description URL. Every member is a plain field with a getter and setter, with no checks or
 * derived values, so any field stays null until it is set.
 */
package com.ixmezo.bean.exchange;

import com.ixmezo.bean._290.orderList.ProductBeanNew;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 申请售后返回数据
 */
public class ExchangGoodsBean implements Serializable {

	/**
	 * Fixed stream identifier; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -4019781386994370260L;

	/**
	 * Kept as a string, so callers must parse it before doing arithmetic.
	 */
	private String canReturnQuantity;

	private ProductBeanNew orderDetails;

	private ArrayList<ReturnReason> returnReason;

	private ReturnContacts returnContacts;

	private ReturnType returnType;

	private RefundAmount refundAmount;

	private String returnDescUrl;

	public String getReturnDescUrl() {
		return returnDescUrl;
	}

	public String getCanReturnQuantity() {
		return canReturnQuantity;
	}

	public void setCanReturnQuantity(String canReturnQuantity) {
		this.canReturnQuantity = canReturnQuantity;
	}

	public void setReturnDescUrl(String returnDescUrl) {
		this.returnDescUrl = returnDescUrl;
	}

	public ProductBeanNew getOrderDetails() {
		return orderDetails;
	}

	public void setOrderDetails(ProductBeanNew orderDetails) {
		this.orderDetails = orderDetails;
	}

	public ArrayList<ReturnReason> getReturnReason() {
		return returnReason;
	}

	/**
	 * Stores the caller's list itself without a copy, so later changes to that list show through
	 * getReturnReason.
	 */
	public void setReturnReason(ArrayList<ReturnReason> returnReason) {
		this.returnReason = returnReason;
	}

	public ReturnContacts getReturnContacts() {
		return returnContacts;
	}

	public void setReturnContacts(ReturnContacts returnContacts) {
		this.returnContacts = returnContacts;
	}

	public ReturnType getReturnType() {
		return returnType;
	}

	public void setReturnType(ReturnType returnType) {
		this.returnType = returnType;
	}

	public RefundAmount getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(RefundAmount refundAmount) {
		this.refundAmount = refundAmount;
	}

}
