/*
 * Read-only record of one product shown on the main page: id, name, brand, picture, sale price and
 * the colour for that price, all kept as strings. Nothing in the class assigns them, so each may
 * be null.
 */
package com.ixmezo.bean.main;

import java.io.Serializable;

/**
 * 首页商品
 */
public class MainProductBean implements Serializable {
	private static final long serialVersionUID = 757116668007298213L;
	private String id;
	private String name;
	private String brand;
	private String pic;
	private String salePrice;
	private String priceColor;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getBrand() {
		return brand;
	}
	public String getPic() {
		return pic;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public String getPriceColor() {
		return priceColor;
	}
}
