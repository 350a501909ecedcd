package com.ixmezo.bean._260.list;

import java.io.Serializable;

/**
 * 活动信息
 */
public class ListActivityBean implements Serializable {
	private static final long serialVersionUID = 721777314627448316L;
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
