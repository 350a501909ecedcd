package com.ixmezo.bean.productlist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 尺码
 */
public class FilterTagliaSubBean implements Serializable {
	private static final long serialVersionUID = 5742551366389491928L;
	private String id;
	private ArrayList<String> type;
	private String title;
	private boolean isGroupName;

	public String getId() {
		return id;
	}
	public ArrayList<String> getType() {
		return type;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setIsGroupName(boolean isGroupName) {
		this.isGroupName = isGroupName;
	}
}
