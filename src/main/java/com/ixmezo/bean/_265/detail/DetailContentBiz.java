/*
 * One detail page tab, holding a name, a type and refContent, all as read-only text.
 */
package com.ixmezo.bean._265.detail;

/**
 * 详情页tab
 */
public class DetailContentBiz {
	private String name;
	private String type;
	private String refContent;

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getRefContent() {
		return refContent;
	}
}
