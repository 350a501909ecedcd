package com.ixmezo.bean.productlist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 尺码
 */
public class FilterTagliaSubBean implements Serializable {
	private static final long serialVersionUID = 262033812521640246L;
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
