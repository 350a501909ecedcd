/*
 * A home-page entry with name, picture, type and refContent, all strings and read-only here.
 */
package com.ixmezo.bean._260.main;

/**
 * 首页入口
 */
public class EnterBean {
	private String name;
	private String pic;
	private String type;
	private String refContent;

	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
	public String getType() {
		return type;
	}
	public String getRefContent() {
		return refContent;
	}
}
