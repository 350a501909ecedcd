/*
 * A serializable product waiting for a comment, carrying order, order detail, product, sku and
 * category numbers plus display fields, attributes and a status.
 */
package com.ixmezo.bean._290.commend;

import com.ixmezo.bean._290.orderList.ProductAttribute;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待评论商品
 */
public class CommentListBean implements Serializable {
	private static final long serialVersionUID = 283591869454848982L;
	private String orderNo;
	private String orderDetailNo;
	private String productNo;
	private String skuNo;
	private String categoryNo;
	private String productName;
	private String brandNameEN;
	private String pic;
	/**
	 * Returned as stored; serializing this object also needs every ProductAttribute element to be
	 * Serializable.
	 */
	private ArrayList<ProductAttribute> attribute;
	/** "1" 已评价 */
	private String commentStatus;

	public String getOrderNo() {
		return orderNo;
	}
	public String getOrderDetailNo() {
		return orderDetailNo;
	}
	public String getProductNo() {
		return productNo;
	}
	public String getSkuNo() {
		return skuNo;
	}
	public String getCategoryNo() {
		return categoryNo;
	}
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
	public String getCommentStatus() {
		return commentStatus;
	}

	/**
	 * Only the five numbers from orderNo to categoryNo can be changed; name, brand, picture,
	 * attributes and status stay as received.
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderDetailNo(String orderDetailNo) {
		this.orderDetailNo = orderDetailNo;
	}
	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}
	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}
	public void setCategoryNo(String categoryNo) {
		this.categoryNo = categoryNo;
	}
}
