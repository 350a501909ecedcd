package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 商品型号名称
 */
public class DetailContentProductBasicAttributeInfo implements Serializable {
	private static final long serialVersionUID = 98513400303028611L;
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
}
