package com.ixmezo.bean._270.main;

import java.io.Serializable;

/**
 * 超值必买商品
 */
public class WorthBuyingBean implements Serializable {
	private static final long serialVersionUID = 163772772195490849L;
	private String brandNameEN;
	private String marketPrice;
	private String pic;

	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
	public String getPic() {
		return pic;
	}
}
