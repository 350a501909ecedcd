/*
 * Holds display settings for a promotional page: whether to show an element, its image address and
 * the size of a floating icon.
 */
package com.ixmezo.bean.product;

import java.io.Serializable;

/**
 * 
 * @Description:黑色星期5页面需要显示的数据
 */
public class BlackFive implements Serializable {

	/**
	 * Compared as text, so any value other than "1", including null, means the element is not
	 * shown.
	 */
	private String isShow;// 是否显示 1：显示 其他：不显示

	private String picUrl;// 收藏按钮图片

	/**
	 * Width and height are kept as Strings, so they must be parsed before use as numbers.
	 */
	private String floatPicWidth;// 浮动图标图片的宽

	private String floatPicHeight;// 浮动图标图片的高

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getFloatPicWidth() {
		return floatPicWidth;
	}

	public void setFloatPicWidth(String floatPicWidth) {
		this.floatPicWidth = floatPicWidth;
	}

	public String getFloatPicHeight() {
		return floatPicHeight;
	}

	public void setFloatPicHeight(String floatPicHeight) {
		this.floatPicHeight = floatPicHeight;
	}

}
