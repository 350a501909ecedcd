package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 评论回复
 */
public class DetailCommentReply implements Serializable {
	private static final long serialVersionUID = 3058818511678397096L;
	private String from;

	public String getFrom() {
		return from;
	}
}
