package com.ixmezo.bean._260.list;

import java.io.Serializable;

/**
 * 筛选颜色
 */
public class ListColorBean implements Serializable {
	private static final long serialVersionUID = 6398053827167481574L;
	private String id;
	private String name;
	private String rgb;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getRgb() {
		return rgb;
	}
}
