package com.ixmezo.bean._260.main;

import com.ixmezo.bean.CommonRuleBean;

/**
 * 特卖
 */
public class SaleBean extends CommonRuleBean {
	private String name;
	private String type;
	private String filters;
	private String startTime;
	private String startTag;
	private int groupId;
	private int saleType;
	private int topIndex;
	private boolean isShowHeader;
	private boolean isShowFooter;
	private boolean isShowTopTag;

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getFilters() {
		return filters;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getStartTag() {
		return startTag;
	}
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public int getSaleType() {
		return saleType;
	}
	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}
	public void setTopIndex(int topIndex) {
		this.topIndex = topIndex;
	}
	public void setIsShowHeader(boolean isShowHeader) {
		this.isShowHeader = isShowHeader;
	}
	public void setIsShowFooter(boolean isShowFooter) {
		this.isShowFooter = isShowFooter;
	}
	public void setIsShowTopTag(boolean isShowTopTag) {
		this.isShowTopTag = isShowTopTag;
	}
}
