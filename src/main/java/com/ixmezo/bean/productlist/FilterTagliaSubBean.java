/*
 * Holds one size entry whose id, name and type list are read-only and never assigned here. title
 * and isGroupName can be set afterwards to attach a group title and a header flag to the same
 * entry.
 */
package com.ixmezo.bean.productlist;

import java.util.ArrayList;

/**
 * 尺码
 */
public class FilterTagliaSubBean {
	private String id;
	private String name;
	private ArrayList<String> type;
	private String title;
	private boolean isGroupName;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public ArrayList<String> getType() {
		return type;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setGroupName(boolean isGroupName) {
		this.isGroupName = isGroupName;
	}
	public String getTitle() {
		return title;
	}
	public boolean isGroupName() {
		return isGroupName;
	}
}
