/*
 * Activity info for a list: start time, datepreTime, a price tag and a price description, all
 * strings and read-only here.
 */
package com.ixmezo.bean._260.list;

/**
 * 活动信息
 */
public class ListActivityBean {
	private String startTime;
	private String datepreTime;
	private String priceTag;
	private String priceDesc;

	public String getStartTime() {
		return startTime;
	}
	public String getDatepreTime() {
		return datepreTime;
	}
	public String getPriceTag() {
		return priceTag;
	}
	public String getPriceDesc() {
		return priceDesc;
	}
}
