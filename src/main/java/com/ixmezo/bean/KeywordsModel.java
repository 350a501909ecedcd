/*
 * A titled group of KeyItemBean keyword entries; both fields only have getters.
 */
package com.ixmezo.bean;

import java.util.ArrayList;

/**
 * 搜索关键词
 */
public class KeywordsModel {
	private String title;
	private ArrayList<KeyItemBean> list;

	public String getTitle() {
		return title;
	}
	public ArrayList<KeyItemBean> getList() {
		return list;
	}
}
