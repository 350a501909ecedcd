/*
 * Serializable holder for one entry in a list of return or exchange requests: identifiers, a
 * status code and its text, a reason text, the returned products, a supplier order number, a tag
 * and several flags. The flags are strings that are stored and returned unchanged, with no parsing
 * or checks. Each field has a plain getter and setter and stays null until set.
 */
package com.ixmezo.bean.exchange;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnListBeanNew implements Serializable{

	private static final long serialVersionUID = -7120546614705105302L;
	
	private String returnId;
	
	private String applyId;
	
	private String status;
	
	private String statusDesc;
	
	private String reasonDesc;
	
	/**
	 * Its accessors are getOrderList and setOrderList rather than names matching the field, so
	 * renaming the field alone leaves them as they are; the list is stored and returned by
	 * reference, with no copy.
	 */
	private ArrayList<ReturnOrderListBean> productList;
	
	/**
	 * Like the other is-prefixed fields, a string flag whose values are not checked here.
	 */
	private String isAddLogistics;
	
	private String isCanCancle;
	
	private String isShowReson;
	
	private String isCanRepeat;
	
	private String supplierOrderNo;

	private String returnExchangeTag;


	public String getReturnExchangeTag() {
		return returnExchangeTag;
	}

	public void setReturnExchangeTag(String returnExchangeTag) {
		this.returnExchangeTag = returnExchangeTag;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getIsAddLogistics() {
		return isAddLogistics;
	}

	public void setIsAddLogistics(String isAddLogistics) {
		this.isAddLogistics = isAddLogistics;
	}

	public String getIsCanCancle() {
		return isCanCancle;
	}

	public void setIsCanCancle(String isCanCancle) {
		this.isCanCancle = isCanCancle;
	}

	public String getIsShowReson() {
		return isShowReson;
	}

	public void setIsShowReson(String isShowReson) {
		this.isShowReson = isShowReson;
	}

	public String getIsCanRepeat() {
		return isCanRepeat;
	}

	public void setIsCanRepeat(String isCanRepeat) {
		this.isCanRepeat = isCanRepeat;
	}

	public String getReasonDesc() {
		return reasonDesc;
	}

	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}

	public String getReturnId() {
		return returnId;
	}

	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}

	/**
	 * Returns the productList field itself, which is null until setOrderList is called.
	 */
	public ArrayList<ReturnOrderListBean> getOrderList() {
		return productList;
	}

	public void setOrderList(ArrayList<ReturnOrderListBean> productList) {
		this.productList = productList;
	}

	public String getSupplierOrderNo() {
		return supplierOrderNo;
	}

	public void setSupplierOrderNo(String supplierOrderNo) {
		this.supplierOrderNo = supplierOrderNo;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

}
