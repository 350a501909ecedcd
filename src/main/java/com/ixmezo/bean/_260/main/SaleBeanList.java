/*
 * Holds one titled, typed group of SaleBean entries; getList returns the stored list itself, not a
 * copy.
 */
package com.ixmezo.bean._260.main;

import java.util.ArrayList;

/**
 * 特卖分组
 */
public class SaleBeanList {
	private String title;
	private String type;
	private ArrayList<SaleBean> list;

	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public ArrayList<SaleBean> getList() {
		return list;
	}
}
