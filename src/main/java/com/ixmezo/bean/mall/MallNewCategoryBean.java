/*
 * Holds the category list of the mall's category module; it may be null, as nothing here assigns
 * it.
 */
package com.ixmezo.bean.mall;

import com.ixmezo.bean.allbrandcategory.CategoryBean;

import java.util.ArrayList;

/**
 * 分类模块
 */
public class MallNewCategoryBean {
	private ArrayList<CategoryBean> categoryList;

	public ArrayList<CategoryBean> getCategoryList() {
		return categoryList;
	}
}
