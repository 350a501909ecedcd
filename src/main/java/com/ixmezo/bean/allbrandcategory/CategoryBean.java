/*
 * A category that extends CommonRuleBean, holding an id, name, type and picture. id can only be
 * set, while name, type and pic have both getter and setter.
 */
package com.ixmezo.bean.allbrandcategory;

import com.ixmezo.bean.CommonRuleBean;

/**
 * 分类
 */
public class CategoryBean extends CommonRuleBean {
	private String id;
	private String name;
	private String type;
	private String pic;

	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
