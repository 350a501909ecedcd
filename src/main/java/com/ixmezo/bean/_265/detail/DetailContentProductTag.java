/*
 * A picture tag with width and height held as text, so sizes need parsing before layout.
 */
package com.ixmezo.bean._265.detail;

/**
 * 标签
 */
public class DetailContentProductTag {
	private String pic;
	private String width;
	private String height;

	public String getPic() {
		return pic;
	}
	public String getWidth() {
		return width;
	}
	public String getHeight() {
		return height;
	}
}
