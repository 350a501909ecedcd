/*
 * Wraps a list of ReturnOrderListBean items, exposed through a single getter.
 */
package com.ixmezo.bean.exchange;

import java.util.ArrayList;

/**
 * 可退货列表：一页可申请售后的商品和总数
 */
public class ReturnListBaseBean {
	private ArrayList<ReturnOrderListBean> list;

	public ArrayList<ReturnOrderListBean> getList() {
		return list;
	}
}
