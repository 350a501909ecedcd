/*
 * Invoice block of the submit-order page: load and validity markers, a prompt and button state,
 * and the last invoice used, as an OrderInvoiceContent that may be null.
 */
package com.ixmezo.bean.order._2917;

import com.ixmezo.bean.order._520.OrderInvoiceContent;

/**
 * 提交订单页发票模块
 */
public class OrderInvoiceNew {
	private String isLoad;
	private String valid;
	private String prompt;
	private String buttonStatus;
	private OrderInvoiceContent lastInvoice;

	public String getIsLoad() {
		return isLoad;
	}
	public String getValid() {
		return valid;
	}
	public String getPrompt() {
		return prompt;
	}
	public String getButtonStatus() {
		return buttonStatus;
	}
	public OrderInvoiceContent getLastInvoice() {
		return lastInvoice;
	}
}
