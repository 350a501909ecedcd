package com.ixmezo.bean._270.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专题
 */
public class SubjectBean implements Serializable {
	private static final long serialVersionUID = 395206918730437369L;
	private String name;
	private ArrayList<SubjectProductBean> list;

	public String getName() {
		return name;
	}
	public ArrayList<SubjectProductBean> getList() {
		return list;
	}
}
