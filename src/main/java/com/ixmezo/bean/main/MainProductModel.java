/*
 * Groups a block of recommended products under a title and slogan. The product list may be null,
 * because nothing in this class assigns it.
 */
package com.ixmezo.bean.main;

import java.util.ArrayList;

/**
 * 推荐商品模块
 */
public class MainProductModel {
	private String title;
	private String slogan;
	private ArrayList<MainProductBean> products;

	public String getTitle() {
		return title;
	}
	public String getSlogan() {
		return slogan;
	}
	public ArrayList<MainProductBean> getProducts() {
		return products;
	}
}
