package com.ixmezo.bean._260.address;

import java.io.Serializable;

/**
 * 省市区街道
 */
public class AddressesBean implements Serializable {
	private static final long serialVersionUID = 1093335570218701030L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
