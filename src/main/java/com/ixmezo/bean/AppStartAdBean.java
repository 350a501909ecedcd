/*
 * Carries a serializable start-screen advert: what to show, for how long, a floating picture with
 * its size, and a MainComRuleBean describing where a tap leads. Every value is held as a String,
 * including the duration, the sizes and the on-demand flag. Any numeric use therefore has to parse
 * them, and parsing non-numeric text throws NumberFormatException. No serialVersionUID is
 * declared, so the serialization id is computed from the class shape and changes when the fields
 * change.
 */
package com.ixmezo.bean;

import java.io.Serializable;

public class AppStartAdBean implements Serializable{

	/** 广告类型:pic－图片,video－视频 */
	private String showType;
	/** 持续时间(秒) */
	private String time;
	/** 浮动图片URL */
	private String floatPicUrl;
	/** 浮动广告图路径宽 */
	private String floatPicWidth;
	/** 浮动广告图路径高 */
	private String floatPicHeight;
	/** 图片URL */
	private String picUrl;
	/** 视频URL */
	private String videoUrl;
	/** 是否点播,0-不点播,1-点播 */
	private String isShow;
	/** 常规规则处理类 */
	private MainComRuleBean commonRule;

	/**
	 * Returned as text, unparsed and unchecked.
	 */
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

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFloatPicUrl() {
		return floatPicUrl;
	}

	public void setFloatPicUrl(String floatPicUrl) {
		this.floatPicUrl = floatPicUrl;
	}

	/**
	 * May be null when the advert carries no jump rule.
	 */
	public MainComRuleBean getCommonRule() {
		return commonRule;
	}

	public void setCommonRule(MainComRuleBean commonRule) {
		this.commonRule = commonRule;
	}

	
}
