/*
 * A comment tag with id, name and a count kept as text, so it needs parsing before use as a
 * number.
 */
package com.ixmezo.bean._265.detail;

/**
 * 评论标签
 */
public class DetailContentProductCommentTag {
	private String id;
	private String name;
	private String count;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getCount() {
		return count;
	}
}
