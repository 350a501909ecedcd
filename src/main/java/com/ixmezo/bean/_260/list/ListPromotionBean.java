package com.ixmezo.bean._260.list;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 品牌店促销分组
 */
public class ListPromotionBean implements Serializable {
	private static final long serialVersionUID = 515590929435329891L;
	private String name;
	private ArrayList<ListPromotionInfoBean> list;

	public String getName() {
		return name;
	}
	public ArrayList<ListPromotionInfoBean> getList() {
		return list;
	}
}
