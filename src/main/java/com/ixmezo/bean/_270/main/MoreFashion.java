/*
 * A "more fashion" entry with a name, type, refContent and filters, all read-only text.
 */
package com.ixmezo.bean._270.main;

/**
 * 更多时尚
 */
public class MoreFashion {
	private String name;
	private String type;
	private String refContent;
	private String filters;

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getRefContent() {
		return refContent;
	}
	public String getFilters() {
		return filters;
	}
}
