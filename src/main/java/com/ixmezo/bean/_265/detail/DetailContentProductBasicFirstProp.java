/*
 * First-level product option, such as a colour, with an icon and the second-level options that
 * belong under it.
 */
package com.ixmezo.bean._265.detail;

import java.util.ArrayList;

/**
 * 商品第一属性(颜色等)
 */
public class DetailContentProductBasicFirstProp {
	private String firstProp;
	private String icon;
	/**
	 * Returned as the stored list, so edits by a caller change this object.
	 */
	private ArrayList<DetailContentProductBasicSecondProp> secondProps;

	public String getFirstProp() {
		return firstProp;
	}
	public String getIcon() {
		return icon;
	}

	public ArrayList<DetailContentProductBasicSecondProp> getSecondProps() {
		return secondProps;
	}
}
