/*
 * Holds a list of OrderListMainBean entries together with a notice text, an OrderShareBean freebie
 * and a systime string. It is Serializable with a fixed version id.
 */
package com.ixmezo.bean._290.orderList;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListBaseBean implements Serializable{

	/**
	 * @field serialVersionUID:long 
	 */ 
	private static final long serialVersionUID = 5525343747491579598L;
	private ArrayList<OrderListMainBean> list;
	private String noticeInfo;//客服文字
	private OrderShareBean freebie;
	/**
	 * Kept as a string, so any time comparison needs the caller to parse it first; it is null
	 * until setSystime runs.
	 */
	private String systime;
	public String getSystime() {
		return systime;
	}
	public void setSystime(String systime) {
		this.systime = systime;
	}
	public ArrayList<OrderListMainBean> getList() {
		return list;
	}
	public void setList(ArrayList<OrderListMainBean> list) {
		this.list = list;
	}
	public String getNoticeInfo() {
		return noticeInfo;
	}
	public void setNoticeInfo(String noticeInfo) {
		this.noticeInfo = noticeInfo;
	}
	public OrderShareBean getFreebie() {
		return freebie;
	}
	public void setFreebie(OrderShareBean freebie) {
		this.freebie = freebie;
	}
}
