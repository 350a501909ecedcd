/*
 * Holds one piece of payment-success text with its color, font size and click flag, all strings
 * read through getters only.
 */
package com.ixmezo.bean._290.trade;

/**
 * 支付成功文案
 */
public class PaySuccessTextDescBean {
	private String desc;
	private String color;
	private String fontSize;
	private String isClick;

	public String getDesc() {
		return desc;
	}
	public String getColor() {
		return color;
	}
	public String getFontSize() {
		return fontSize;
	}
	public String getIsClick() {
		return isClick;
	}
}
