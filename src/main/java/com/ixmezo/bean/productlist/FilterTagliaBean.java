/*
 * Titles one group of FilterTagliaSubBean entries; both fields are read-only here and null unless
 * filled from outside.
 */
package com.ixmezo.bean.productlist;

import java.util.ArrayList;

/**
 * 尺码分组
 */
public class FilterTagliaBean {
	private String title;
	private ArrayList<FilterTagliaSubBean> list;

	public String getTitle() {
		return title;
	}
	public ArrayList<FilterTagliaSubBean> getList() {
		return list;
	}
}
