/*
 * One mall promotion: name, type, picture, reference content and filters. Every field except
 * filters has a setter, so filters can only be read here and stays null unless something outside
 * this class fills it.
 */
package com.ixmezo.bean.mall;

/**
 * 商城促销
 */
public class MallPromotionBean {
	private String name;
	private String type;
	private String pic;
	private String refContent;
	private String filters;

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
	public String getRefContent() {
		return refContent;
	}
	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}
	public String getFilters() {
		return filters;
	}
}
