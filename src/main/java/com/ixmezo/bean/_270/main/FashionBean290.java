/*
 * A titled section holding a list of FashionBean entries; the list is returned as stored.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean.main.FashionBean;

import java.util.ArrayList;

/**
 * 时尚潮流
 */
public class FashionBean290 {
	private String title;
	private ArrayList<FashionBean> list;

	public String getTitle() {
		return title;
	}
	public ArrayList<FashionBean> getList() {
		return list;
	}
}
