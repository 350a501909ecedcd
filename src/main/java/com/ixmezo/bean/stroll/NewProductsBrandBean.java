/*
 * Describes one brand in the new-arrivals data, with its recommended product, its product list and
 * a NewProductsDateContentBean. That bean's brandList in turn holds brands, so the two types can
 * reference each other. Only isCollected has a setter, so it is the one value that can change
 * through this class after loading.
 */
package com.ixmezo.bean.stroll;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 上新品牌
 */
public class NewProductsBrandBean implements Serializable {
	private static final long serialVersionUID = 964364171183483803L;
	private String brandId;
	private String name;
	private String type;
	private String addTimeTitle;
	private String isCollected;
	private String style;
	private String refContent;
	private NewProductsProductBean recommend;
	private ArrayList<NewProductsProductBean> list;
	/**
	 * Java serialization writes each object in a reference cycle only once, so a brand and its
	 * date group can be serialized together without looping.
	 */
	private NewProductsDateContentBean newProductsDateContentBean;

	public String getBrandId() {
		return brandId;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getAddTimeTitle() {
		return addTimeTitle;
	}
	public String getIsCollected() {
		return isCollected;
	}
	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}
	public String getStyle() {
		return style;
	}
	public String getRefContent() {
		return refContent;
	}
	public NewProductsProductBean getRecommend() {
		return recommend;
	}
	public ArrayList<NewProductsProductBean> getList() {
		return list;
	}
	public NewProductsDateContentBean getNewProductsDateContentBean() {
		return newProductsDateContentBean;
	}
}
