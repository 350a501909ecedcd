/*
 * Wraps the list of SubjectBean entries, returned as stored.
 */
package com.ixmezo.bean._270.main;

import java.util.ArrayList;

/**
 * 专题列表
 */
public class SubjectBaseBean {
	private ArrayList<SubjectBean> list;

	public ArrayList<SubjectBean> getList() {
		return list;
	}
}
