/*
 * Invoice details the user fills in (type, title, content, phone, email and taxpayer number), plus
 * a read-only description and a list of contents to choose from. It is Serializable, and its
 * ArrayList field is serializable too.
 */
package com.ixmezo.bean.order._520;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发票内容; one not yet filled in is a personal invoice ("1"; "2" 公司) with no contents to choose from
 */
public class OrderInvoiceContent implements Serializable {
	private static final long serialVersionUID = 737669365122048490L;
	/**
	 * This default holds only until setInvoiceType runs; that setter accepts any string, null
	 * included.
	 */
	private String invoiceType = "1";
	private String invoiceTitle;
	private String invoiceContent;
	private String invoiceTel;
	private String invoiceEmail;
	private String taxPayerNo;
	private String invoiceDesc;
	/**
	 * Starts as an empty list, which nothing here sets to null. getContentList hands out this same
	 * list, so adding to the result changes the object.
	 */
	private ArrayList<String> contentList = new ArrayList<String>();

	public String getInvoiceType() {
		return invoiceType;
	}
	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	public String getInvoiceContent() {
		return invoiceContent;
	}
	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}
	public String getInvoiceTel() {
		return invoiceTel;
	}
	public void setInvoiceTel(String invoiceTel) {
		this.invoiceTel = invoiceTel;
	}
	public String getInvoiceEmail() {
		return invoiceEmail;
	}
	public void setInvoiceEmail(String invoiceEmail) {
		this.invoiceEmail = invoiceEmail;
	}
	public String getTaxPayerNo() {
		return taxPayerNo;
	}
	public void setTaxPayerNo(String taxPayerNo) {
		this.taxPayerNo = taxPayerNo;
	}
	public String getInvoiceDesc() {
		return invoiceDesc;
	}
	public ArrayList<String> getContentList() {
		return contentList;
	}
}
