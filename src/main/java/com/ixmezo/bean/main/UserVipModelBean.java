/*
 * Member-area image: a picture, a link and a size, with width and height held as strings that
 * callers must parse.
 */
package com.ixmezo.bean.main;

/**
 * 会员模块图
 */
public class UserVipModelBean {
	private String pic;
	private String url;
	private String width;
	private String height;

	public String getPic() {
		return pic;
	}
	public String getUrl() {
		return url;
	}
	public String getWidth() {
		return width;
	}
	public String getHeight() {
		return height;
	}
}
