package com.ixmezo.bean.productlist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 尺码分组
 */
public class FilterTagliaBean implements Serializable {
	private static final long serialVersionUID = 498619884188886238L;
	private String title;
	private ArrayList<FilterTagliaSubBean> list;

	public String getTitle() {
		return title;
	}
	public ArrayList<FilterTagliaSubBean> getList() {
		return list;
	}
}
