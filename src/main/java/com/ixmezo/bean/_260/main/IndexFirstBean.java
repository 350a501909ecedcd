/*
 * Plain serializable holder with no logic: each field has one getter and one setter, nothing is
 * validated, and every list stays null until its setter runs. The getters return the stored list
 * itself, so changes made through a returned list show up in the bean.
 */
package com.ixmezo.bean._260.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页第一次请求返回的数据结构
 * 
 */
public class IndexFirstBean implements Serializable {
	/**
	 * Fixed serial version, so serialized instances load back only while this value and the field
	 * layout stay compatible; changing it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = -2612616974805506851L;
	private ArrayList<EnterBean> entrance;
	/**
	 * Kept as a raw string; no parsing or format check happens here.
	 */
	private String sysTime;
	private ArrayList<GalleryBean> gallery;
	private ArrayList<ReleaseBean> releases;
	private ArrayList<ThemeBean> themes;
	private ArrayList<SaleBeanList> sale;

	public ArrayList<EnterBean> getEntrance() {
		return entrance;
	}

	public void setEntrance(ArrayList<EnterBean> entrance) {
		this.entrance = entrance;
	}

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public ArrayList<GalleryBean> getGallery() {
		return gallery;
	}

	public void setGallery(ArrayList<GalleryBean> gallery) {
		this.gallery = gallery;
	}

	public ArrayList<ReleaseBean> getReleases() {
		return releases;
	}

	public void setReleases(ArrayList<ReleaseBean> releases) {
		this.releases = releases;
	}

	public ArrayList<ThemeBean> getThemes() {
		return themes;
	}

	public void setThemes(ArrayList<ThemeBean> themes) {
		this.themes = themes;
	}

	public ArrayList<SaleBeanList> getSale() {
		return sale;
	}

	public void setSale(ArrayList<SaleBeanList> sale) {
		this.sale = sale;
	}
}
