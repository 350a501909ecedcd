/*
 * Freight block of the submit-order page: load marker, title, summary, freight and detail
 * descriptions, and a list of OrderProductCarriageBean entries that may be null, as nothing here
 * assigns it.
 */
package com.ixmezo.bean.order._2917;

import java.util.ArrayList;

/**
 * 提交订单页商品运费模块
 */
public class OrderProductCarriageBaseBean {
	private String isLoad;
	private String title;
	private String desc;
	private String freightDesc;
	private String detailDesc;
	private ArrayList<OrderProductCarriageBean> list;

	public String getIsLoad() {
		return isLoad;
	}
	public String getTitle() {
		return title;
	}
	public String getDesc() {
		return desc;
	}
	public String getFreightDesc() {
		return freightDesc;
	}
	public String getDetailDesc() {
		return detailDesc;
	}
	public ArrayList<OrderProductCarriageBean> getList() {
		return list;
	}
}
