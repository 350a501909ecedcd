/*
 * Pairs a title string with a list of ReleaseBean entries. Both start null, and the accessors
 * store and return the same references without copying.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean._260.main.ReleaseBean;

import java.util.ArrayList;

/**
 * 新品首发
 */
public class ReleaseBean290 {
	
	private ArrayList<ReleaseBean> list;
	private String title;
	
	public String getTitle() {
		return title;
	}
	public ArrayList<ReleaseBean> getList() {
		return list;
	}
	public void setList(ArrayList<ReleaseBean> list) {
		this.list = list;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
