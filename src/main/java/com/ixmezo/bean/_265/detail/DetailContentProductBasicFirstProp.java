package com.ixmezo.bean._265.detail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品第一属性(颜色等)
 */
public class DetailContentProductBasicFirstProp implements Serializable {
	private static final long serialVersionUID = 1135277854858409651L;
	private String firstProp;
	private String icon;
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
