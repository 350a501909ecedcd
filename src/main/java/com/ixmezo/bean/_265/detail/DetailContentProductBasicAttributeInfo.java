/*
 * One name and value pair shown as a product attribute, both kept as text.
 */
package com.ixmezo.bean._265.detail;

/**
 * 商品型号名称
 */
public class DetailContentProductBasicAttributeInfo {
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
}
