/*
 * Groups brands under one title. Serializing it also writes every brand in brandList and, through
 * their fields, the objects those brands reference.
 */
package com.ixmezo.bean.stroll;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 某一天的上新品牌
 */
public class NewProductsDateContentBean implements Serializable {
	private static final long serialVersionUID = 907335171695337484L;
	private String title;
	private ArrayList<NewProductsBrandBean> brandList;

	public String getTitle() {
		return title;
	}
	public ArrayList<NewProductsBrandBean> getBrandList() {
		return brandList;
	}
}
