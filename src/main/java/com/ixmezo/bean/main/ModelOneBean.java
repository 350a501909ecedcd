/*
 * Wraps the list of ModelOneListBean template entries; the list may be null, as nothing here
 * assigns it.
 */
package com.ixmezo.bean.main;

import java.util.ArrayList;

/**
 * 模版列表
 */
public class ModelOneBean {
	private ArrayList<ModelOneListBean> list;

	public ArrayList<ModelOneListBean> getList() {
		return list;
	}
}
