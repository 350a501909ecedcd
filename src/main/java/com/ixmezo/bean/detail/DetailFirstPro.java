package com.ixmezo.bean.detail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 第一属性
 */
public class DetailFirstPro implements Serializable {
	private static final long serialVersionUID = 288529180421321274L;
	private String firstProp;
	private ArrayList<DetailSecPro> secondProps;

	public String getFirstProp() {
		return firstProp;
	}
	public ArrayList<DetailSecPro> getSecondProps() {
		return secondProps;
	}
}
