/*
 * Serializable holder for a set of home-page data: product lists, one category list and brand
 * lists. Each field is stored and returned by reference with no checks, so it stays null until
 * set.
 */
package com.ixmezo.bean._260.main;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexSecondBean implements Serializable {
	private static final long serialVersionUID = -9128030404409306216L;

	private ArrayList<RecommendBeanList> productList;
	/**
	 * Unlike the other two fields, this is a single CategoryBeanList rather than a list of them.
	 */
	private CategoryBeanList category;
	private ArrayList<BrandBeanList> brandList;

	public ArrayList<RecommendBeanList> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<RecommendBeanList> productList) {
		this.productList = productList;
	}

	public CategoryBeanList getCategory() {
		return category;
	}

	public void setCategory(CategoryBeanList category) {
		this.category = category;
	}

	public ArrayList<BrandBeanList> getBrandList() {
		return brandList;
	}

	public void setBrandList(ArrayList<BrandBeanList> brandList) {
		this.brandList = brandList;
	}

}
