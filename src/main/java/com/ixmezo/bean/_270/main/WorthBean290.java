/*
 * A titled section holding a list of WorthBuyingBean entries.
 */
package com.ixmezo.bean._270.main;

import java.util.ArrayList;

/**
 * 超值必买
 */
public class WorthBean290 {
	private String title;
	private ArrayList<WorthBuyingBean> list;

	public String getTitle() {
		return title;
	}
	public ArrayList<WorthBuyingBean> getList() {
		return list;
	}
}
