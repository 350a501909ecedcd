package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 评论回复
 */
public class DetailCommentReply implements Serializable {
	private static final long serialVersionUID = 278520454749437311L;
	private String from;
	private String desc;

	public String getFrom() {
		return from;
	}
	public String getDesc() {
		return desc;
	}
}
