package com.ixmezo.bean.detail;

import java.io.Serializable;

/**
 * 收藏信息
 */
public class DetailCollection implements Serializable {
	private static final long serialVersionUID = 906370718001292945L;
	private String id;
	private String isCollected;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsCollected() {
		return isCollected;
	}
	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}
}
