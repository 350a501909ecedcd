/*
 * Holds a category image value and a list of CategoryBean entries, and is filled as the category
 * section of MallNewBean's parsed content.
 */
package com.ixmezo.bean.mall;

import com.ixmezo.bean.allbrandcategory.CategoryBean;

import java.util.List;

@SuppressWarnings("unused")
public class MallCategoryBean{
	
	private String categoryImage;
	private List<CategoryBean> mlist;

	public String getCategoryImage() {
		return categoryImage;
	}

	public void setCategoryImage(String categoryImage) {
		this.categoryImage = categoryImage;
	}

	public List<CategoryBean> getMlist() {
		return mlist;
	}

	public void setMlist(List<CategoryBean> mlist) {
		this.mlist = mlist;
	}
	
}
