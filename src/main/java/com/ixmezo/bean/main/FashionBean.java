/*
 * Holds a name, a picture, a type, ref content and filters as strings, read through getters only.
 */
package com.ixmezo.bean.main;

/**
 * 时尚潮流
 */
public class FashionBean {
	private String name;
	private String pic;
	private String type;
	private String refContent;
	private String filters;

	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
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
