/*
 * Token fields for a YI payment: product number, location and signature, each a plain string that
 * can be read and set.
 */
package com.ixmezo.bean.pay;

/**
 * 易联支付token
 */
public class YIPayBean {
	private String productNo;
	private String location;
	private String sig;

	public String getProductNo() {
		return productNo;
	}
	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getSig() {
		return sig;
	}
	public void setSig(String sig) {
		this.sig = sig;
	}
}
