package com.ixmezo.bean;

import android.text.TextUtils;

import com.ixmezo.bean.order._520.OrderInvoiceContent;

/**
 * 发票: the invoice content (OrderInvoiceContent, what the invoice screen edits) under the names the order
 * screens use; type is its invoiceType ("1" 个人, "2" 公司), title and content its invoiceTitle and
 * invoiceContent. postType的取值见Constant.Invoice
 */
public class Invoice extends OrderInvoiceContent {
	private static final long serialVersionUID = 435180104905671096L;
	private String typeDes;
	private int postType;

	public int getType() {
		return Integer.parseInt(getInvoiceType());
	}
	public String getTypeDes() {
		return typeDes;
	}
	public void setTypeDes(String typeDes) {
		this.typeDes = typeDes;
	}
	public String getTitle() {
		return getInvoiceTitle();
	}
	public void setTitle(String title) {
		setInvoiceTitle(title);
	}
	public String getContent() {
		return getInvoiceContent();
	}
	public void setContent(String content) {
		setInvoiceContent(content);
	}
	public void setPostType(int postType) {
		this.postType = postType;
	}

	/**
	 * True when type, title, content and post type all match; false for null.
	 */
	public boolean isEqual(Invoice invoice) {
		return invoice != null && TextUtils.equals(getInvoiceType(), invoice.getInvoiceType()) && postType == invoice.postType
				&& TextUtils.equals(getTitle(), invoice.getTitle()) && TextUtils.equals(getContent(), invoice.getContent());
	}
}
