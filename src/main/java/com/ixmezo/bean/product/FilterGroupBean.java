/*
 * Groups filter values under one name; both fields are read-only here and stay null unless filled
 * from outside.
 */
package com.ixmezo.bean.product;

import java.util.ArrayList;

/**
 * 筛选属性分组
 */
public class FilterGroupBean {
	private String name;
	private ArrayList<AttributeValueBean> value;

	public String getName() {
		return name;
	}
	public ArrayList<AttributeValueBean> getValue() {
		return value;
	}
}
