package com.ixmezo.bean.allbrandcategory;

/**
 * 常用品牌
 */
public class CommonBrand {
	private String name;
	private String nameCN;
	private String nameEN;
	private String pic;
	private int type;
	private String refContent;
	private String isFlagship;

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
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}
	public void setIsFlagship(String isFlagship) {
		this.isFlagship = isFlagship;
	}
}
