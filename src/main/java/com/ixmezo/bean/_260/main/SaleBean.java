/*
 * A sale entry made of two kinds of fields. The first kind is read-only strings that describe the
 * sale: name, type, filters, description, picture, size, start and end times, and start tag. The
 * second kind is settable values for how the entry is placed in a list: group id, sale type, top
 * index, the header, footer and top-tag flags, and the header title and type. Code that builds the
 * list sets the second group on each entry.
 */
package com.ixmezo.bean._260.main;

import com.ixmezo.bean.CommonRuleBean;

/**
 * 特卖
 */
public class SaleBean extends CommonRuleBean {
	private String name;
	private String type;
	private String filters;
	private String desc;
	private String picNew;
	private String width;
	private String height;
	private String startTime;
	private String endTime;
	private String startTag;
	/**
	 * The int fields start at 0 and the booleans at false until set, so isShowHeader, isShowFooter
	 * and isShowTopTag read false on an entry no code has arranged.
	 */
	private int groupId;
	private int saleType;
	private int topIndex;
	private boolean isShowHeader;
	private boolean isShowFooter;
	private boolean isShowTopTag;
	private String headerTitle;
	private String headerType;

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getFilters() {
		return filters;
	}
	public String getDesc() {
		return desc;
	}
	public String getPicNew() {
		return picNew;
	}
	public String getWidth() {
		return width;
	}
	public String getHeight() {
		return height;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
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
	public int getTopIndex() {
		return topIndex;
	}
	public void setTopIndex(int topIndex) {
		this.topIndex = topIndex;
	}
	public boolean isShowHeader() {
		return isShowHeader;
	}
	public void setShowHeader(boolean isShowHeader) {
		this.isShowHeader = isShowHeader;
	}
	public boolean isShowFooter() {
		return isShowFooter;
	}
	public void setShowFooter(boolean isShowFooter) {
		this.isShowFooter = isShowFooter;
	}
	public boolean isShowTopTag() {
		return isShowTopTag;
	}
	public void setShowTopTag(boolean isShowTopTag) {
		this.isShowTopTag = isShowTopTag;
	}
	public String getHeaderTitle() {
		return headerTitle;
	}
	public void setHeaderTitle(String headerTitle) {
		this.headerTitle = headerTitle;
	}
	public void setHeaderType(String headerType) {
		this.headerType = headerType;
	}
}
