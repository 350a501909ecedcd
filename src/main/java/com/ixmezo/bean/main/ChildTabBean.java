/*
 * A serializable tab entry with id, name, type, URL and color as strings, all read through getters
 * only.
 */
package com.ixmezo.bean.main;

/**
 * 首页频道
 */
public class ChildTabBean implements java.io.Serializable {
	private String id;
	private String name;
	private String type;
	private String url;
	private String color;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	public String getColor() {
		return color;
	}
}
