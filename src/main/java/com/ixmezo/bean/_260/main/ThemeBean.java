/*
 * Read-only holder for one theme entry with name, type, refContent, filters, picNew and a size; it
 * has no setters, so every value comes from outside the class.
 */
package com.ixmezo.bean._260.main;

/**
 * 主题
 */
public class ThemeBean {
	private String name;
	private String type;
	private String refContent;
	private String filters;
	private String picNew;
	/**
	 * width and height are kept as text, so a caller must parse them and handle null or
	 * non-numeric values.
	 */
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
