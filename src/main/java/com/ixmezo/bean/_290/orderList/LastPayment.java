/*
 * The last payment choice as a main code, a sub code and a description, all read-only text.
 */
package com.ixmezo.bean._290.orderList;

/**
 * 上次支付方式
 */
public class LastPayment {
	private String mainPayCode;
	private String subPayCode;
	private String desc;

	public String getMainPayCode() {
		return mainPayCode;
	}
	public String getSubPayCode() {
		return subPayCode;
	}
	public String getDesc() {
		return desc;
	}
}
