/*
 * Header data for a product list: id, name and type; a logo in two forms, a plain string and a
 * LogoBean with its own size; about text, filters, width and height strings, page views, collected
 * state and share data. Only isCollected and the divider flag have setters, so those two are the
 * values code may change after the object exists.
 */
package com.ixmezo.bean._260.list;

import java.io.Serializable;

/**
 * 列表头部信息
 */
public class ListHeadBean implements Serializable {
	private static final long serialVersionUID = 500475664107800494L;
	private String id;
	private String name;
	private String type;
	private String logo;
	private LogoBean logoNew;
	private String about;
	private String filters;
	private String width;
	private String height;
	private String pageView;
	private String isCollected;
	private ListHeadShareBean share;
	/**
	 * A plain boolean, so it reads false until setShowBrandShopDevider sets it.
	 */
	private boolean isShowBrandShopDevider;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getLogo() {
		return logo;
	}
	public LogoBean getLogoNew() {
		return logoNew;
	}
	public String getAbout() {
		return about;
	}
	public String getFilters() {
		return filters;
	}
	public String getWidth() {
		return width;
	}
	public String getHeight() {
		return height;
	}
	public String getPageView() {
		return pageView;
	}
	public String getIsCollected() {
		return isCollected;
	}
	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}
	public ListHeadShareBean getShare() {
		return share;
	}
	public boolean isShowBrandShopDevider() {
		return isShowBrandShopDevider;
	}
	public void setShowBrandShopDevider(boolean isShowBrandShopDevider) {
		this.isShowBrandShopDevider = isShowBrandShopDevider;
	}
}
