/*
 * Serializable data holder for a new-products response. It carries a system timestamp string, a
 * gallery list of product beans and a list of date-grouped content beans. Each field is exposed
 * through a plain getter and setter.
 */
package com.ixmezo.bean.stroll;

import java.io.Serializable;
import java.util.ArrayList;

public class NewProductsBean implements Serializable {
	private static final long serialVersionUID = -6077263792904306871L;

	/**
	 * 系统时间戳
	 */
	private String sysTime;
	/**
	 * 大图列表
	 */
	private ArrayList<NewProductsProductBean> gallery;
	/**
	 * 新品上市商品List
	 */
	private ArrayList<NewProductsDateContentBean> latestProductList;

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public ArrayList<NewProductsProductBean> getGallery() {
		return gallery;
	}

	public void setGallery(ArrayList<NewProductsProductBean> gallery) {
		this.gallery = gallery;
	}

	/**
	 * Returns the stored list reference itself, so changes a caller makes to it change this bean.
	 * It is null until the setter has run.
	 */
	public ArrayList<NewProductsDateContentBean> getLatestProductList() {
		return latestProductList;
	}

	public void setLatestProductList(
			ArrayList<NewProductsDateContentBean> latestProductList) {
		this.latestProductList = latestProductList;
	}
}
