package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 评论标签
 */
public class DetailContentProductCommentTag implements Serializable {
	private static final long serialVersionUID = 268539744526330410L;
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
