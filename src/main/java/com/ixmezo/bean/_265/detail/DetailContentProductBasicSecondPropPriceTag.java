/*
 * One price label for a second-level option: type, title, description, colour and a show flag,
 * serializable along with its owner.
 */
package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 价格标签
 */
public class DetailContentProductBasicSecondPropPriceTag implements Serializable {
	private static final long serialVersionUID = 1061510826063782557L;
	private String type;
	private String priceTitle;
	private String priceDesc;
	private String color;
	/**
	 * isShow is text rather than a boolean, so callers compare its value as a string.
	 */
	private String isShow;

	public String getType() {
		return type;
	}
	public String getPriceTitle() {
		return priceTitle;
	}
	public String getPriceDesc() {
		return priceDesc;
	}
	public String getColor() {
		return color;
	}
	public String getIsShow() {
		return isShow;
	}
}
