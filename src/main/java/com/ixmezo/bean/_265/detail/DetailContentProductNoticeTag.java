package com.ixmezo.bean._265.detail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品属性说明
 */
public class DetailContentProductNoticeTag implements Serializable {
	private static final long serialVersionUID = 721759541319225806L;
	private String name;
	private ArrayList<String> value;

	public String getName() {
		return name;
	}
	public ArrayList<String> getValue() {
		return value;
	}
}
