/*
 * A brand entry that extends TransferBean, with names, a picture and a flagship flag. Only nameEN
 * can be read back; the other fields are set through setters alone.
 */
package com.ixmezo.bean.allbrandcategory;

import com.ixmezo.bean.TransferBean;

/**
 * 常用品牌; 点击时作为TransferBean跳转
 */
public class CommonBrand extends TransferBean {
	private String nameCN;
	private String nameEN;
	private String pic;
	private String isFlagship;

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
	public void setIsFlagship(String isFlagship) {
		this.isFlagship = isFlagship;
	}
}
