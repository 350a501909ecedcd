/*
 * A filter category as an id and a name, both read-only.
 */
package com.ixmezo.bean._260.list;

/**
 * 筛选分类
 */
public class ListCategoryBean {
	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
