/*
 * Holds a consignee, a phone, an address and a description as strings, with getters only and no
 * setters or parser in this class.
 */
package com.ixmezo.bean.exchange;

/**
 * 退货地址：收件人、电话、地址、邮编和寄回说明
 */
public class ReturnDestinationBean {
	private String consignee;
	private String phone;
	private String address;
	private String desc;

	public String getConsignee() {
		return consignee;
	}
	public String getPhone() {
		return phone;
	}
	public String getAddress() {
		return address;
	}
	public String getDesc() {
		return desc;
	}
}
