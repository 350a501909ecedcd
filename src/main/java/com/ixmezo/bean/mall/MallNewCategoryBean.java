package com.ixmezo.bean.mall;

import com.ixmezo.bean.allbrandcategory.CategoryBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类模块
 */
public class MallNewCategoryBean implements Serializable {
	private static final long serialVersionUID = 701562227093175883L;
	private String categoryImage;
	private ArrayList<CategoryBean> categoryList;

	public String getCategoryImage() {
		return categoryImage;
	}
	public ArrayList<CategoryBean> getCategoryList() {
		return categoryList;
	}
}
