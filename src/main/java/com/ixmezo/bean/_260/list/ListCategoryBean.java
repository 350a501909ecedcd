package com.ixmezo.bean._260.list;

import java.io.Serializable;

/**
 * 筛选分类
 */
public class ListCategoryBean implements Serializable {
	private static final long serialVersionUID = 945879864700568457L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
