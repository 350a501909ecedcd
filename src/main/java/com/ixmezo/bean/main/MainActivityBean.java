/*
 * Pairs an id with a list of ModelBean entries, both read through getters only.
 */
package com.ixmezo.bean.main;

import java.util.ArrayList;

/**
 * 首页活动
 */
public class MainActivityBean {
	private String id;
	private ArrayList<ModelBean> list;

	public String getId() {
		return id;
	}
	public ArrayList<ModelBean> getList() {
		return list;
	}
}
