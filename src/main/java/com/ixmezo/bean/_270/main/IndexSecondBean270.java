/*
 * Data from the second home page request: a systime value and a list of ListProductBean entries.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean._260.list.ListProductBean;

import java.util.ArrayList;

/**
 * 首页第二次请求返回的数据结构
 */
public class IndexSecondBean270 {
	/**
	 * systime is text, so comparing times needs parsing first.
	 */
	private String systime;
	private ArrayList<ListProductBean> list;

	public String getSystime() {
		return systime;
	}
	public ArrayList<ListProductBean> getList() {
		return list;
	}
}
