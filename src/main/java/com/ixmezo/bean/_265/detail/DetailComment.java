/*
 * Read-only record of one product comment: author fields, the comment text and date, plus lists of
 * tags, pictures and DetailCommentReply replies.
 */
package com.ixmezo.bean._265.detail;

import java.util.ArrayList;

/**
 * 商品评论
 */
public class DetailComment {
	private String userName;
	private String userIcon;
	private String userInfo;
	private String productInfo;
	private String desc;
	/**
	 * The date is text, so sorting or comparing comments needs parsing first.
	 */
	private String date;
	/**
	 * The three list getters return the stored lists themselves, and each list stays null when
	 * never filled, so check before iterating.
	 */
	private ArrayList<String> tags;
	private ArrayList<String> pics;
	private ArrayList<DetailCommentReply> reply;

	public String getUserName() {
		return userName;
	}
	public String getUserIcon() {
		return userIcon;
	}
	public String getUserInfo() {
		return userInfo;
	}
	public String getProductInfo() {
		return productInfo;
	}
	public String getDesc() {
		return desc;
	}
	public String getDate() {
		return date;
	}
	public ArrayList<String> getTags() {
		return tags;
	}
	public ArrayList<String> getPics() {
		return pics;
	}
	public ArrayList<DetailCommentReply> getReply() {
		return reply;
	}
}
