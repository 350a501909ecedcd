/*
 * A named product notice whose value is a list of strings, returned as stored.
 */
package com.ixmezo.bean._265.detail;

import java.util.ArrayList;

/**
 * 商品属性说明
 */
public class DetailContentProductNoticeTag {
	private String name;
	private ArrayList<String> value;

	public String getName() {
		return name;
	}
	public ArrayList<String> getValue() {
		return value;
	}
}
