package com.ixmezo.bean.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 模版列表
 */
public class ModelOneBean implements Serializable {
	private static final long serialVersionUID = 1105908752950985305L;
	private ArrayList<ModelOneListBean> list;

	public ArrayList<ModelOneListBean> getList() {
		return list;
	}
}
