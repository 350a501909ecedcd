package com.ixmezo.bean._265.detail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品第一属性(颜色等)
 */
public class DetailContentProductBasicFirstProp implements Serializable {
	private static final long serialVersionUID = 1135277854858409651L;
	private ArrayList<DetailContentProductBasicSecondProp> secondProps;

	public ArrayList<DetailContentProductBasicSecondProp> getSecondProps() {
		return secondProps;
	}
}
