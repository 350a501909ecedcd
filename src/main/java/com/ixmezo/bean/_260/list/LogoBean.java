/*
 * A brand-shop logo: a picture plus width and height kept as strings, which must be parsed before
 * any size arithmetic.
 */
package com.ixmezo.bean._260.list;

import java.io.Serializable;

/**
 * 品牌店logo图
 */
public class LogoBean implements Serializable {
	private static final long serialVersionUID = 1107154301786009978L;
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
