/*
 * Holds supplier information: a supplier number, a list of qualification code–value pairs, and a
 * title and tip text for display.
 */
package com.ixmezo.bean.product;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 商家信息
 */
public class SupplierBean implements Serializable {
	private String SupplierNo;

	/**
	 * May be null until set; each Qualification is one code–value pair.
	 */
	private List<Qualification> SupplierQualification; // 供应商资质列表

	private String SupplierTitle; // 供应商信息标题

	private String SupplierTip; // 供应商信息提示

	public String getSupplierNo() {
		return SupplierNo;
	}

	public void setSupplierNo(String supplierNo) {
		SupplierNo = supplierNo;
	}

	public List<Qualification> getSupplierQualification() {
		return SupplierQualification;
	}

	/**
	 * Stores the given list itself, not a copy, so changes the caller makes later show through the
	 * getter.
	 */
	public void setSupplierQualification(List<Qualification> supplierQualification) {
		SupplierQualification = supplierQualification;
	}

	public String getSupplierTitle() {
		return SupplierTitle;
	}

	public void setSupplierTitle(String supplierTitle) {
		SupplierTitle = supplierTitle;
	}

	public String getSupplierTip() {
		return SupplierTip;
	}

	public void setSupplierTip(String supplierTip) {
		SupplierTip = supplierTip;
	}

}
