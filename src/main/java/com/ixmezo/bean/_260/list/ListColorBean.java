package com.ixmezo.bean._260.list;

import java.io.Serializable;

/**
 * 筛选颜色
 */
public class ListColorBean implements Serializable {
	private static final long serialVersionUID = 113087536927800108L;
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
