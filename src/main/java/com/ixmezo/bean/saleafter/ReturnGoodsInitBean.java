/*
 * Groups the data a return form starts from: order identifiers and contact details as strings, the
 * single product being returned, its refund method and the list of return reasons. Every field has
 * only a getter and none is assigned in this class, so each stays null until filled from outside.
 */
package com.ixmezo.bean.saleafter;

import com.ixmezo.bean.exchange.ReturnReason;

import java.util.ArrayList;

/**
 * 退货初始化信息
 */
public class ReturnGoodsInitBean {
	private String orderNo;
	private String supplierOrderNo;
	private String contactName;
	private String contactTel;
	private String picPrompt;
	private String agreementUrl;
	private SaleAfterProductBean product;
	private RefundMethod refundMethod;
	private ArrayList<ReturnReason> returnReason;

	public String getOrderNo() {
		return orderNo;
	}
	public String getSupplierOrderNo() {
		return supplierOrderNo;
	}
	public String getContactName() {
		return contactName;
	}
	public String getContactTel() {
		return contactTel;
	}
	public String getPicPrompt() {
		return picPrompt;
	}
	public String getAgreementUrl() {
		return agreementUrl;
	}
	public SaleAfterProductBean getProduct() {
		return product;
	}
	public RefundMethod getRefundMethod() {
		return refundMethod;
	}
	public ArrayList<ReturnReason> getReturnReason() {
		return returnReason;
	}
}
