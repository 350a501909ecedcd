/*
 * Data for a collected brand: id, name, int type, picture, ref content and filters, all
 * getter-only. The isSelected flag starts false and is the only field with a setter.
 */
package com.ixmezo.bean.collection;

/**
 * 收藏的品牌
 */
public class CollectionBrandContentBean {
	private String id;
	private String name;
	private int type;
	private String pic;
	private String refContent;
	private String filters;
	private boolean isSelected;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
	public String getPic() {
		return pic;
	}
	public String getRefContent() {
		return refContent;
	}
	public String getFilters() {
		return filters;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
