/*
 * A named subject holding its list of SubjectProductBean items.
 */
package com.ixmezo.bean._270.main;

import java.util.ArrayList;

/**
 * 专题
 */
public class SubjectBean {
	private String name;
	private ArrayList<SubjectProductBean> list;

	public String getName() {
		return name;
	}
	public ArrayList<SubjectProductBean> getList() {
		return list;
	}
}
