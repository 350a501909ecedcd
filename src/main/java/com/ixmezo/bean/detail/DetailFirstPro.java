/*
 * Pairs one first-property value with its list of DetailSecPro second-property entries, both read
 * through getters.
 */
package com.ixmezo.bean.detail;

import java.util.ArrayList;

/**
 * 第一属性
 */
public class DetailFirstPro {
	private String firstProp;
	private ArrayList<DetailSecPro> secondProps;

	public String getFirstProp() {
		return firstProp;
	}
	public ArrayList<DetailSecPro> getSecondProps() {
		return secondProps;
	}
}
