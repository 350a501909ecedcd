/*
 * One second-property option with its sku, sale price, value, count, count text and size info. All
 * are strings read through getters only.
 */
package com.ixmezo.bean.detail;

/**
 * 第二属性
 */
public class DetailSecPro {
	private String sku;
	private String salePrice;
	private String secondProp;
	private String count;
	private String countDesc;
	private String sizeInfo;

	public String getSku() {
		return sku;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public String getSecondProp() {
		return secondProp;
	}
	public String getCount() {
		return count;
	}
	public String getCountDesc() {
		return countDesc;
	}
	public String getSizeInfo() {
		return sizeInfo;
	}
}
