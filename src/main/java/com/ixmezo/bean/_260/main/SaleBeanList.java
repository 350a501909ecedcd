package com.ixmezo.bean._260.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 特卖分组
 */
public class SaleBeanList implements Serializable {
	private static final long serialVersionUID = 812589080755225705L;
	private String title;
	private String type;
	private ArrayList<SaleBean> list;

	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public ArrayList<SaleBean> getList() {
		return list;
	}
}
