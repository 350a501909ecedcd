/*
 * Holds one hot brand: a general name, English and Chinese names, a flagship marker, a picture,
 * and a type with its reference content. Values arrive only through the setters; the class offers
 * no getters.
 */
package com.ixmezo.bean.mall;

/**
 * 热门品牌
 */
public class HotBrandBean {
	private String name;
	private String nameEN;
	private String nameCN;
	private String isFlagship;
	private String pic;
	private String type;
	private String refContent;

	public void setName(String name) {
		this.name = name;
	}
	public void setNameEN(String nameEN) {
		this.nameEN = nameEN;
	}
	public void setNameCN(String nameCN) {
		this.nameCN = nameCN;
	}
	public void setIsFlagship(String isFlagship) {
		this.isFlagship = isFlagship;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}
}
