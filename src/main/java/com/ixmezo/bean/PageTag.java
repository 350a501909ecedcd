/*
 * Carries a tag's name, type and refContent as strings, all read-only here.
 */
package com.ixmezo.bean;

/**
 * 首页分页标签
 */
public class PageTag {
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
