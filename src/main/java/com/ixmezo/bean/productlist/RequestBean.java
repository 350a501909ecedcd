/*
 * Collects the parameters of one product-list filter request as strings, plus a list of
 * RequestListBean items that can nest further. Only the init and origin filter values can be read
 * back through getters. The other fields are written by setters and have no getter here.
 */
package com.ixmezo.bean.productlist;

import java.util.ArrayList;

/**
 * 列表筛选请求参数
 */
public class RequestBean {
	private String initType;
	private String initFilter;
	private String originFilter;
	private String actionType;
	private String baseType;
	private String itemId;
	private String levelNo;
	private String order;
	/**
	 * Page index and size are strings, so numbers must be converted first, e.g.
	 * setPageIndex(String.valueOf(2)).
	 */
	private String pageIndex;
	private String pageSize;
	private String searchSex;
	private String isErShou;
	private String isVirtualAreaNo;
	private ArrayList<RequestListBean> list;

	public String getInitType() {
		return initType;
	}
	public void setInitType(String initType) {
		this.initType = initType;
	}
	public String getInitFilter() {
		return initFilter;
	}
	public void setInitFilter(String initFilter) {
		this.initFilter = initFilter;
	}
	public String getOriginFilter() {
		return originFilter;
	}
	public void setOriginFilter(String originFilter) {
		this.originFilter = originFilter;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public void setBaseType(String baseType) {
		this.baseType = baseType;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setLevelNo(String levelNo) {
		this.levelNo = levelNo;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public void setSearchSex(String searchSex) {
		this.searchSex = searchSex;
	}
	public void setIsErShou(String isErShou) {
		this.isErShou = isErShou;
	}
	public void setIsVirtualAreaNo(String isVirtualAreaNo) {
		this.isVirtualAreaNo = isVirtualAreaNo;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up in this
	 * request.
	 */
	public void setList(ArrayList<RequestListBean> list) {
		this.list = list;
	}
}
