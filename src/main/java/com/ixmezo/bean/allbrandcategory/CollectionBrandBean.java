/*
 * A serializable brand entry with names, a picture, a type, ref content, filters, and a width and
 * height kept as strings. name and nameCN can only be set, and filters can only be read. Every
 * other field has both getter and setter.
 */
package com.ixmezo.bean.allbrandcategory;

import java.io.Serializable;

/**
 * 收藏的品牌
 */
public class CollectionBrandBean implements Serializable {
	private static final long serialVersionUID = 784024424761271184L;
	private String name;
	private String nameCN;
	private String nameEN;
	private String pic;
	private String type;
	private String refContent;
	private String filters;
	/**
	 * Width and height are strings, so any numeric use needs parsing by the caller, and an empty
	 * or non-numeric value must be handled there.
	 */
	private String width;
	private String height;

	public void setName(String name) {
		this.name = name;
	}
	public void setNameCN(String nameCN) {
		this.nameCN = nameCN;
	}
	public String getNameEN() {
		return nameEN;
	}
	public void setNameEN(String nameEN) {
		this.nameEN = nameEN;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRefContent() {
		return refContent;
	}
	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}
	public String getFilters() {
		return filters;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
}
