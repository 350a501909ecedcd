/*
 * Countdown block data: a show flag, a picture URL with width and height, start and end titles,
 * and start, end and current times, all strings read through getters.
 */
package com.ixmezo.bean.main;

/**
 * 倒计时模块
 */
public class MainCountdownBean {
	private String isShow;
	private String picUrl;
	private String picWidth;
	private String picHeight;
	private String startTitle;
	private String endTitle;
	private String startTime;
	private String endTime;
	private String currentTime;
	/**
	 * The only numeric field and the only one with a setter. It stays 0 until setMarginTime is
	 * called, because this class does not compute it from the time strings.
	 */
	private long marginTime;

	public String getIsShow() {
		return isShow;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getPicWidth() {
		return picWidth;
	}
	public String getPicHeight() {
		return picHeight;
	}
	public String getStartTitle() {
		return startTitle;
	}
	public String getEndTitle() {
		return endTitle;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getCurrentTime() {
		return currentTime;
	}
	public long getMarginTime() {
		return marginTime;
	}
	public void setMarginTime(long marginTime) {
		this.marginTime = marginTime;
	}
}
