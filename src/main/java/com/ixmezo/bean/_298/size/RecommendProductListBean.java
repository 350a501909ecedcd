/*
 * Groups a title string, a recommendation count kept as a string, and a list of ListProductBean
 * products, all read through getters.
 */
package com.ixmezo.bean._298.size;

import com.ixmezo.bean._260.list.ListProductBean;

import java.util.ArrayList;

/**
 * 推荐商品列表
 */
public class RecommendProductListBean {
	private String titles;
	private String recommendNum;
	private ArrayList<ListProductBean> list;

	public String getTitles() {
		return titles;
	}
	public String getRecommendNum() {
		return recommendNum;
	}
	public ArrayList<ListProductBean> getList() {
		return list;
	}
}
