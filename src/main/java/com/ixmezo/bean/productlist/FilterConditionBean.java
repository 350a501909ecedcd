/*
 * Holds a count string, a list of key strings and a list of FilterResponseBean entries, all
 * read-only here and null unless filled from outside.
 */
package com.ixmezo.bean.productlist;

import java.util.ArrayList;

/**
 * 筛选条件
 */
public class FilterConditionBean {
	private String count;
	private ArrayList<String> keys;
	private ArrayList<FilterResponseBean> list;

	public String getCount() {
		return count;
	}
	public ArrayList<String> getKeys() {
		return keys;
	}
	public ArrayList<FilterResponseBean> getList() {
		return list;
	}
}
