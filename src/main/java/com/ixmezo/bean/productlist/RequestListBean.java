/*
 * One request filter item whose value list holds more items of the same class, so items can nest
 * to any depth; its fields are set-only here.
 */
package com.ixmezo.bean.productlist;

import java.util.ArrayList;

/**
 * 列表筛选请求参数项
 */
public class RequestListBean {
	private String id;
	private ArrayList<String> type;
	private ArrayList<RequestListBean> value;

	public void setId(String id) {
		this.id = id;
	}
	public void setType(ArrayList<String> type) {
		this.type = type;
	}
	public void setValue(ArrayList<RequestListBean> value) {
		this.value = value;
	}
}
