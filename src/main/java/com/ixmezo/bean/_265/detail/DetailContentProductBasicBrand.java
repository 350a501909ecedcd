package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 商品品牌
 */
public class DetailContentProductBasicBrand implements Serializable {
	private static final long serialVersionUID = 193345512126844185L;
	private String nameEN;

	public String getNameEN() {
		return nameEN;
	}
}
