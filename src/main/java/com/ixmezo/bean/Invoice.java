package com.ixmezo.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 发票; type、postType的取值见Constant.Invoice
 */
public class Invoice implements Serializable {
	private static final long serialVersionUID = 435180104905671096L;
	private int type;
	private String typeDes;
	private String title;
	private String content;
	private int postType;

	public int getType() {
		return type;
	}
	public String getTypeDes() {
		return typeDes;
	}
	public void setTypeDes(String typeDes) {
		this.typeDes = typeDes;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setPostType(int postType) {
		this.postType = postType;
	}

	/**
	 * True when type, title, content and post type all match; false for null.
	 */
	public boolean isEqual(Invoice invoice) {
		return invoice != null && type == invoice.type && postType == invoice.postType
				&& TextUtils.equals(title, invoice.title) && TextUtils.equals(content, invoice.content);
	}
}
