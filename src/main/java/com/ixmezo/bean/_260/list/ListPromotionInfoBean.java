/*
 * One brand-shop promotion: name, type, picture, refContent and filters as strings. Only name has
 * a setter, so it is the one field code here may change.
 */
package com.ixmezo.bean._260.list;

/**
 * 品牌店促销
 */
public class ListPromotionInfoBean {
	private String name;
	private String type;
	private String pic;
	private String refContent;
	private String filters;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public String getPic() {
		return pic;
	}
	public String getRefContent() {
		return refContent;
	}
	public String getFilters() {
		return filters;
	}
}
