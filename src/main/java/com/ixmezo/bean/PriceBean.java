/*
 * Holds a product's prices as strings, one for each kind: market, promotion, limited and three
 * member tiers, plus a discount-support flag and a status. Every value stays a string, so any
 * comparison or arithmetic must parse it first, and unset fields are null. The list and main
 * product beans inherit these fields.
 */
package com.ixmezo.bean;

import java.io.Serializable;

/**
 * 商品价格信息(各会员等级价格)
 */
public class PriceBean implements Serializable {
	/**
	 * Fixed so serialized instances stay readable after fields change, since Java would otherwise
	 * derive a new value from the class shape.
	 */
	private static final long serialVersionUID = 556172372030371648L;
	private String marketPrice;
	private String promotionPrice;
	private String limitedPrice;
	private String goldPrice;
	private String platinumPrice;
	private String diamondPrice;
	private String isSupportDiscount;
	private String status;

	public String getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	public String getPromotionPrice() {
		return promotionPrice;
	}
	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public String getLimitedPrice() {
		return limitedPrice;
	}
	public void setLimitedPrice(String limitedPrice) {
		this.limitedPrice = limitedPrice;
	}
	public String getGoldPrice() {
		return goldPrice;
	}
	public void setGoldPrice(String goldPrice) {
		this.goldPrice = goldPrice;
	}
	public String getPlatinumPrice() {
		return platinumPrice;
	}
	public void setPlatinumPrice(String platinumPrice) {
		this.platinumPrice = platinumPrice;
	}
	public String getDiamondPrice() {
		return diamondPrice;
	}
	public void setDiamondPrice(String diamondPrice) {
		this.diamondPrice = diamondPrice;
	}
	public String getIsSupportDiscount() {
		return isSupportDiscount;
	}
	public void setIsSupportDiscount(String isSupportDiscount) {
		this.isSupportDiscount = isSupportDiscount;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
