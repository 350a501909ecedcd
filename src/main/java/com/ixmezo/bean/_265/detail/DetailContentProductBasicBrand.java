/*
 * Product brand with an English name, a Chinese name and a picture field, all read-only text.
 */
package com.ixmezo.bean._265.detail;

/**
 * 商品品牌
 */
public class DetailContentProductBasicBrand {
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
