/*
 * One carousel picture: name, type, filters, picture, width, height and showAD, added to what
 * CommonRuleBean holds. All are read-only strings, so width and height must be parsed for sizing.
 */
package com.ixmezo.bean._260.main;

import com.ixmezo.bean.CommonRuleBean;

/**
 * 轮播图
 */
public class GalleryBean extends CommonRuleBean {
	private String name;
	private String type;
	private String filters;
	private String pic;
	private String width;
	private String height;
	private String showAD;

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getFilters() {
		return filters;
	}
	public String getPic() {
		return pic;
	}
	public String getWidth() {
		return width;
	}
	public String getHeight() {
		return height;
	}
	public String getShowAD() {
		return showAD;
	}
}
