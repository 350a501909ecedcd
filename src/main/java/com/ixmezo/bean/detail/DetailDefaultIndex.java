/*
 * Holds the first and second property indexes as strings, exposed through getters only.
 */
package com.ixmezo.bean.detail;

/**
 * 默认选中的属性
 */
public class DetailDefaultIndex {
	private String firstPropIndex;
	private String secondPropIndex;

	public String getFirstPropIndex() {
		return firstPropIndex;
	}
	public String getSecondPropIndex() {
		return secondPropIndex;
	}
}
