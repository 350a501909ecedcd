/*
 * Holds an advert block's size as width and height strings, a list of ModelBean entries and a
 * hide-line flag, with plain getters and setters and no validation.
 */
package com.ixmezo.bean.main;

import java.util.ArrayList;

/**
 * 广告bean
 */
public class AdvertBean290 {

	/**
	 * Kept as text, and nothing here parses or checks it, so null or non-numeric values pass
	 * through unchanged.
	 */
	private String width;

	private String height;

	private ArrayList<ModelBean> model;

	private boolean isHideLine=false;

	public String getWidth() {
		return width;
	}

	public boolean isHideLine() {
		return isHideLine;
	}

	public void setHideLine(boolean isHideLine) {
		this.isHideLine = isHideLine;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public ArrayList<ModelBean> getModel() {
		return model;
	}

	public void setModel(ArrayList<ModelBean> model) {
		this.model = model;
	}

	
}
