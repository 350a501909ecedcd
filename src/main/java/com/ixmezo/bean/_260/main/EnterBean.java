package com.ixmezo.bean._260.main;

import java.io.Serializable;

/**
 * 首页入口
 */
public class EnterBean implements Serializable {
	private static final long serialVersionUID = 3441523672106155652L;
	private String name;
	private String type;
	private String refContent;

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getRefContent() {
		return refContent;
	}
}
