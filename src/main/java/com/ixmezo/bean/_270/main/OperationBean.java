/*
 * An operation slot built on CommonRuleBean with name, type, filters, a picture field and its
 * size, plus a list of CategoryBean entries.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean.CommonRuleBean;
import com.ixmezo.bean.allbrandcategory.CategoryBean;

import java.util.ArrayList;

/**
 * 运营位
 */
public class OperationBean extends CommonRuleBean {
	private String name;
	private String type;
	private String filters;
	private String pic;
	/**
	 * width and height are text; parse them before layout and expect null when absent.
	 */
	private String width;
	private String height;
	/**
	 * Returned as stored, so a caller's changes to the list reach this object.
	 */
	private ArrayList<CategoryBean> list;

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
	public ArrayList<CategoryBean> getList() {
		return list;
	}
}
