package com.ixmezo.bean.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页活动
 */
public class MainActivityBean implements Serializable {
	private static final long serialVersionUID = 8854550139164499L;
	private String id;
	private ArrayList<ModelBean> list;

	public String getId() {
		return id;
	}
	public ArrayList<ModelBean> getList() {
		return list;
	}
}
