/*
 * Pairs one OrderdetailBean with a list of CommentItemBean entries. Both are stored and returned
 * by reference with no validation and stay null until set.
 */
package com.ixmezo.bean._290.commend;

import java.util.ArrayList;

/**
 * 提交的评论数据
 */
public class PostCommendBean {

	private OrderdetailBean orderdetails;
	private ArrayList<CommentItemBean> commentItemList;
	
	public OrderdetailBean getOrderdetails() {
		return orderdetails;
	}
	public void setOrderdetails(OrderdetailBean orderdetails) {
		this.orderdetails = orderdetails;
	}
	public ArrayList<CommentItemBean> getCommentItemList() {
		return commentItemList;
	}
	public void setCommentItemList(ArrayList<CommentItemBean> commentItemList) {
		this.commentItemList = commentItemList;
	}
	
}
