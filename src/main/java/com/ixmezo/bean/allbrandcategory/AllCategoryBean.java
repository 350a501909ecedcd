/*
 * Pairs a list of categories with a list of common brands. Both lists are filled through setters,
 * and the class exposes no getters.
 */
package com.ixmezo.bean.allbrandcategory;

import java.util.List;

/**
 * 全部分类
 */
public class AllCategoryBean {
	private List<CategoryBean> categoryBeanList;
	private List<CommonBrand> commonBrandList;

	public void setCategoryBeanList(List<CategoryBean> categoryBeanList) {
		this.categoryBeanList = categoryBeanList;
	}
	public void setCommonBrandList(List<CommonBrand> commonBrandList) {
		this.commonBrandList = commonBrandList;
	}
}
