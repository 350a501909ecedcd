/*
 * One category with two separate ids (id and categoryId), a name and a picture field, all
 * read-only.
 */
package com.ixmezo.bean._270.category;

/**
 * 分类
 */
public class CategoryBean270 {
	private String id;
	private String categoryId;
	private String name;
	private String pic;

	public String getId() {
		return id;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
}
