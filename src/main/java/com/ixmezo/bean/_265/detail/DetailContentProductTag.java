package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 标签
 */
public class DetailContentProductTag implements Serializable {
	private static final long serialVersionUID = 167687234584719913L;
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
