/*
 * Holds an id, a category id, names and an icon. id and name have getter and setter, categoryId is
 * read-only, and nameEn and icon can only be set.
 */
package com.ixmezo.bean.allbrandcategory;

/**
 * 分类页左侧列表
 */
public class AllBrandCategoryLeftBean {
	private String id;
	private String categoryId;
	private String name;
	private String nameEn;
	private String icon;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
