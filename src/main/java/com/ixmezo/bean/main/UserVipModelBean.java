package com.ixmezo.bean.main;

import java.io.Serializable;

/**
 * 会员模块图
 */
public class UserVipModelBean implements Serializable {
	private static final long serialVersionUID = 2270559745861742567L;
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
