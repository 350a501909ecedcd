package com.ixmezo.bean._270.main;

import java.io.Serializable;

/**
 * 超值必买商品
 */
public class WorthBuyingBean implements Serializable {
	private static final long serialVersionUID = 7817924554753634404L;
	private String brandNameEN;
	private String marketPrice;

	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
}
