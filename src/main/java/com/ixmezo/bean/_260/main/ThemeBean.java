package com.ixmezo.bean._260.main;

import java.io.Serializable;

/**
 * 主题
 */
public class ThemeBean implements Serializable {
	private static final long serialVersionUID = 531274402960508668L;
	private String name;
	private String type;
	private String refContent;
	private String filters;
	private String picNew;
	private String width;
	private String height;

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
	public String getPicNew() {
		return picNew;
	}
	public String getWidth() {
		return width;
	}
	public String getHeight() {
		return height;
	}
}
