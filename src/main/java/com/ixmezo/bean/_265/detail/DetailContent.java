/*
 * Serializable holder for a product detail response: one product, lists of recommend and biz
 * entries, and a product type string. Every accessor reads or writes one field by reference, with
 * no checks.
 */
package com.ixmezo.bean._265.detail;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailContent implements Serializable {
	private static final long serialVersionUID = -3704641120731473311L;
	private DetailContentProduct product;
	private ArrayList<DetailContentRecommend> recommend;
	private ArrayList<DetailContentBiz> biz;
	/**
	 * Free-form string; nothing here restricts its values.
	 */
	private String productType;

	public DetailContentProduct getProduct() {
		return product;
	}

	public void setProduct(DetailContentProduct product) {
		this.product = product;
	}

	public ArrayList<DetailContentRecommend> getRecommend() {
		return recommend;
	}

	public void setRecommend(ArrayList<DetailContentRecommend> recommend) {
		this.recommend = recommend;
	}

	public ArrayList<DetailContentBiz> getBiz() {
		return biz;
	}

	public void setBiz(ArrayList<DetailContentBiz> biz) {
		this.biz = biz;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}
}
