package com.ixmezo.bean._265.detail;

import java.io.Serializable;

/**
 * 商品品牌
 */
public class DetailContentProductBasicBrand implements Serializable {
	private static final long serialVersionUID = 193345512126844185L;
	private String nameEN;
	private String nameCN;
	private String pic;

	public String getNameEN() {
		return nameEN;
	}
	public String getNameCN() {
		return nameCN;
	}
	public String getPic() {
		return pic;
	}
}
