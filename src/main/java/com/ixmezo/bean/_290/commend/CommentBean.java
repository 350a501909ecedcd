/*
 * Holds a list of CommentListBean entries with a button title and an isPullIntegration value kept
 * as a string. Unlike several holders nearby, it does not implement Serializable.
 */
package com.ixmezo.bean._290.commend;

import java.util.ArrayList;

public class CommentBean {

	private ArrayList<CommentListBean> list;
	private String commentButtonTitle;
	/**
	 * Stored as text, so callers compare its value as a string rather than as a boolean.
	 */
	private String isPullIntegration;
	
	public ArrayList<CommentListBean> getList() {
		return list;
	}
	public void setList(ArrayList<CommentListBean> list) {
		this.list = list;
	}
	public String getCommentButtonTitle() {
		return commentButtonTitle;
	}
	public void setCommentButtonTitle(String commentButtonTitle) {
		this.commentButtonTitle = commentButtonTitle;
	}
	public String getIsPullIntegration() {
		return isPullIntegration;
	}
	public void setIsPullIntegration(String isPullIntegration) {
		this.isPullIntegration = isPullIntegration;
	}
	
}
