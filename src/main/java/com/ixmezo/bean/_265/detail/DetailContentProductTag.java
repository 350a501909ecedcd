package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 标签
 */
public class DetailContentProductTag implements Serializable {
	private static final long serialVersionUID = 6756195359898866053L;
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
