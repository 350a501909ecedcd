package com.ixmezo.bean.detail;

import java.io.Serializable;

/**
 * 收藏信息
 */
public class DetailCollection implements Serializable {
	private static final long serialVersionUID = 8569867927024494194L;
	private String isCollected;

	public String getIsCollected() {
		return isCollected;
	}
}
