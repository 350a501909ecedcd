/*
 * Pairs an id with a collected flag kept as a string. Both fields have getter and setter.
 */
package com.ixmezo.bean.detail;

/**
 * 收藏信息
 */
public class DetailCollection {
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
