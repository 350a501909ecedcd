/*
 * Named group of HotBrandBean entries. The list is stored as passed, so later changes to it also
 * show here.
 */
package com.ixmezo.bean.mall;

import java.util.List;

/**
 * 商城热门品牌
 */
public class MallHotBrandBean {
	private String name;
	private List<HotBrandBean> mlist;

	public void setName(String name) {
		this.name = name;
	}
	public void setMlist(List<HotBrandBean> mlist) {
		this.mlist = mlist;
	}
}
