package com.ixmezo.bean.main;

import java.io.Serializable;

/**
 * 会员模块图
 */
public class UserVipModelBean implements Serializable {
	private static final long serialVersionUID = 570592837176872783L;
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
