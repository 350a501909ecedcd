/*
 * A new goods entry built on CommonRuleBean that adds id, English and Chinese names, type, filters
 * and a picture field. None of these has a setter, so each stays null unless filled from outside
 * the class.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean.CommonRuleBean;

/**
 * 新品
 */
public class NewGoodsBean extends CommonRuleBean {
	private String id;
	private String name;
	private String nameCN;
	private String type;
	private String filters;
	private String pic;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getNameCN() {
		return nameCN;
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
}
