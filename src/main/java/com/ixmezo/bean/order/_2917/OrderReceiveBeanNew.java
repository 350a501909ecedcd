/*
 * Delivery address block of the submit-order page: load and validity markers, a prompt, and the
 * current AddressNewBean, which may be null.
 */
package com.ixmezo.bean.order._2917;

import com.ixmezo.bean._260.address.AddressNewBean;

/**
 * 提交订单页收货地址模块
 */
public class OrderReceiveBeanNew {
	private String isLoad;
	private String valid;
	private String prompt;
	private AddressNewBean currentAddress;

	public String getIsLoad() {
		return isLoad;
	}
	public String getValid() {
		return valid;
	}
	public String getPrompt() {
		return prompt;
	}
	public AddressNewBean getCurrentAddress() {
		return currentAddress;
	}
}
