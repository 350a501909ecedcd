package com.ixmezo.bean._260.main;

import java.io.Serializable;

/**
 * 主题
 */
public class ThemeBean implements Serializable {
	private static final long serialVersionUID = 2471469224963484037L;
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
