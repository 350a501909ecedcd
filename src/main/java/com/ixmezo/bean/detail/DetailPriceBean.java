/*
 * Carries one price tag, as listed in ProductDetail's priceTagNew: a type, title, value and
 * display hints (color, cut flag, font style, show flag), all kept as strings exactly as set.
 */
package com.ixmezo.bean.detail;

import java.io.Serializable;

public class DetailPriceBean implements Serializable{

	private static final long serialVersionUID = -6853760954119053195L;
	private String type;
	private String priceTitle;
	private String priceValue;
	private String color;
	/**
	 * A string, not a boolean, so checks must compare its text with equals and handle null when
	 * the field was never set.
	 */
	private String isCut;
	private String fontStyle;
	private String isShow;//0 不展示 1 展示

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPriceTitle() {
		return priceTitle;
	}

	public void setPriceTitle(String priceTitle) {
		this.priceTitle = priceTitle;
	}

	public String getPriceValue() {
		return priceValue;
	}

	public void setPriceValue(String priceValue) {
		this.priceValue = priceValue;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getIsCut() {
		return isCut;
	}

	public void setIsCut(String isCut) {
		this.isCut = isCut;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
}
