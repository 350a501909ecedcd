/*
 * One reply under a comment: who it came from and its text.
 */
package com.ixmezo.bean._265.detail;

/**
 * 评论回复
 */
public class DetailCommentReply {
	private String from;
	private String desc;

	public String getFrom() {
		return from;
	}
	public String getDesc() {
		return desc;
	}
}
