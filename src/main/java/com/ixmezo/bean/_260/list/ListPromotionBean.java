/*
 * A named group of ListPromotionInfoBean promotions; both fields are read-only here, and the list
 * is null unless assigned.
 */
package com.ixmezo.bean._260.list;

import java.util.ArrayList;

/**
 * 品牌店促销分组
 */
public class ListPromotionBean {
	private String name;
	private ArrayList<ListPromotionInfoBean> list;

	public String getName() {
		return name;
	}
	public ArrayList<ListPromotionInfoBean> getList() {
		return list;
	}
}
