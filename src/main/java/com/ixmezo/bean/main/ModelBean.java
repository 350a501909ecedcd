/*
 * Template image entry that adds a name, subtitle, type, filters, picture and size to whatever
 * CommonRuleBean carries. Every value is a string, width and height included.
 */
package com.ixmezo.bean.main;

import com.ixmezo.bean.CommonRuleBean;

/**
 * 模版图片
 */
public class ModelBean extends CommonRuleBean {
	private String name;
	private String subTitle;
	private String type;
	private String filters;
	private String pic;
	/**
	 * Width and height are strings, so convert them before using them as numbers, and expect null
	 * when they are absent.
	 */
	private String width;
	private String height;

	public String getName() {
		return name;
	}
	public String getSubTitle() {
		return subTitle;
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
}
