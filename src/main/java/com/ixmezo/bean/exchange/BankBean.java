/*
 * A name/value pair whose two strings are read through getters only.
 */
package com.ixmezo.bean.exchange;

/**
 * 退款银行
 */
public class BankBean {
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
}
