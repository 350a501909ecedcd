package com.ixmezo.bean.mall;

import com.ixmezo.bean.allbrandcategory.CategoryBean;

import java.util.ArrayList;

/**
 * 分类模块
 */
public class MallNewCategoryBean {
	private String categoryImage;
	private ArrayList<CategoryBean> categoryList;

	public String getCategoryImage() {
		return categoryImage;
	}
	public ArrayList<CategoryBean> getCategoryList() {
		return categoryList;
	}
}
