package com.ixmezo.bean.detail;

import java.io.Serializable;

/**
 * 默认选中的属性
 */
public class DetailDefaultIndex implements Serializable {
	private static final long serialVersionUID = 258494768247785921L;
	private String firstPropIndex;
	private String secondPropIndex;

	public String getFirstPropIndex() {
		return firstPropIndex;
	}
	public String getSecondPropIndex() {
		return secondPropIndex;
	}
}
