/*
 * One activity group in the cart with its ids, title, header, promo tag and click value, owning
 * the CartContentActivityProduct rows it shows.
 */
package com.ixmezo.bean._270.cart;

import java.util.ArrayList;

/**
 * 购物车活动分组
 */
public class CartContentActivity {
	private String id;
	private String promoId;
	private String title;
	private String header;
	private String promoTag;
	private String click;
	/**
	 * Returned as stored, so changes a caller makes to the list also change this group.
	 */
	private ArrayList<CartContentActivityProduct> productList;

	public String getId() {
		return id;
	}
	public String getPromoId() {
		return promoId;
	}
	public String getTitle() {
		return title;
	}
	public String getHeader() {
		return header;
	}
	public String getPromoTag() {
		return promoTag;
	}
	public String getClick() {
		return click;
	}
	public ArrayList<CartContentActivityProduct> getProductList() {
		return productList;
	}
}
