package com.ixmezo.bean.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐商品模块
 */
public class MainProductModel implements Serializable {
	private static final long serialVersionUID = 374277851954150574L;
	private String title;
	private String slogan;
	private ArrayList<MainProductBean> products;

	public String getTitle() {
		return title;
	}
	public String getSlogan() {
		return slogan;
	}
	public ArrayList<MainProductBean> getProducts() {
		return products;
	}
}
