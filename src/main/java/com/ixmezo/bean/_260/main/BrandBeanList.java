/*
 * Wraps a list of BrandBean entries; the list is null unless assigned.
 */
package com.ixmezo.bean._260.main;

import java.util.ArrayList;

/**
 * 品牌模块
 */
public class BrandBeanList {
	private ArrayList<BrandBean> list;

	public ArrayList<BrandBean> getList() {
		return list;
	}
}
