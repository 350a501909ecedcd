/*
 * A filter color: id and name, both settable, and an rgb string that is not parsed here.
 */
package com.ixmezo.bean._260.list;

/**
 * 筛选颜色
 */
public class ListColorBean {
	private String id;
	private String name;
	private String rgb;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRgb() {
		return rgb;
	}
}
