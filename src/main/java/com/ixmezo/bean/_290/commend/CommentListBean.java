package com.ixmezo.bean._290.commend;

import java.io.Serializable;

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
