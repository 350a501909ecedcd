/*
 * One region entry of id and name, both read-only here.
 */
package com.ixmezo.bean._260.address;

/**
 * 省市区街道
 */
public class AddressesBean {
	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
