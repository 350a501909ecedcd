/*
 * A serializable name/value pair for one product attribute. ProductBeanNew's JSON factory fills it
 * through the setters, and ReturnOrderListBean holds a list of them.
 */
package com.ixmezo.bean._290.orderList;

import java.io.Serializable;

/**
 * 商品属性
 */
public class ProductAttribute implements Serializable {
	private static final long serialVersionUID = 347644058822151849L;
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
