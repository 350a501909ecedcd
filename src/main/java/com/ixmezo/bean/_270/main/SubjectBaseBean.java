package com.ixmezo.bean._270.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专题列表
 */
public class SubjectBaseBean implements Serializable {
	private static final long serialVersionUID = 588083105982898242L;
	private ArrayList<SubjectBean> list;

	public ArrayList<SubjectBean> getList() {
		return list;
	}
}
