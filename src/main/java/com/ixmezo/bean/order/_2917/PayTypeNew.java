/*
 * Payment option listed on the submit-order page. Name and subId can be both read and set, while
 * icon, enable and isSelected are set-only here. It is Serializable so that OrderPaymentBaseBean,
 * which holds these objects, can be serialized.
 */
package com.ixmezo.bean.order._2917;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayTypeNew implements Serializable {
	private static final long serialVersionUID = 259326471278323277L;
	private String name;
	private String subId;
	private String icon;
	private String enable;
	private String isSelected;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSubId() {
		return subId;
	}
	public void setSubId(String subId) {
		this.subId = subId;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}
}
