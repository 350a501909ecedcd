package com.ixmezo.bean._260.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 品牌模块
 */
public class BrandBeanList implements Serializable {
	private static final long serialVersionUID = 174492712800771732L;
	private ArrayList<BrandBean> list;

	public ArrayList<BrandBean> getList() {
		return list;
	}
}
