/*
 * An order product shown when commenting: name, English brand, a picture field and its
 * ProductAttribute list, returned as stored, so edits by a caller change this object.
 */
package com.ixmezo.bean._290.commend;

import com.ixmezo.bean._290.orderList.ProductAttribute;

import java.util.ArrayList;

/**
 * 评论的订单商品
 */
public class OrderdetailBean {
	private String productName;
	private String brandNameEN;
	private String pic;
	private ArrayList<ProductAttribute> attribute;

	public String getProductName() {
		return productName;
	}
	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getPic() {
		return pic;
	}
	public ArrayList<ProductAttribute> getAttribute() {
		return attribute;
	}
}
