/*
 * A hot brand entry: name, type, refContent, filters and picture, all strings and read-only once
 * the object exists.
 */
package com.ixmezo.bean._260.main;

/**
 * 热门品牌
 */
public class BrandBean {
	private String name;
	private String type;
	private String refContent;
	private String filters;
	private String pic;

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
	public String getPic() {
		return pic;
	}
}
