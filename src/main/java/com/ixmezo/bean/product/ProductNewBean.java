/*
 * Parses one newest-product entry from JSON. getFromJSONObject fills the bean's own identity,
 * name, brand, picture and count fields directly. It passes every price tier and the discount flag
 * to setters inherited from PriceBean.
 */
package com.ixmezo.bean.product;

import com.ixmezo.bean.PriceBean;
import org.json.JSONObject;

/**
 * 最新商品
 */
public class ProductNewBean extends PriceBean {
	private String productId;
	private String productName;
	private String brandNameEN;
	private String picUrl;
	private String count;
	/**
	 * groupImgId is never assigned in this class and stays 0; groupTxt and isGroup change only
	 * through their setters.
	 */
	private int groupImgId;
	private String groupTxt;
	private boolean isGroup;

	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getCount() {
		return count;
	}
	public int getGroupImgId() {
		return groupImgId;
	}
	public String getGroupTxt() {
		return groupTxt;
	}
	public void setGroupTxt(String groupTxt) {
		this.groupTxt = groupTxt;
	}
	public boolean isGroup() {
		return isGroup;
	}
	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	/**
	 * Returns null for null input.
	 */
	public static ProductNewBean getFromJSONObject(JSONObject json) {
		ProductNewBean bean = null;
		if (json != null) {
			bean = new ProductNewBean();
			bean.productId = json.optString("productId");
			bean.productName = json.optString("productName");
			bean.brandNameEN = json.optString("brandNameEN");
			// The JSON key "pic" feeds picUrl, and any missing key becomes an empty string through
			// optString.
			bean.picUrl = json.optString("pic");
			// count stays a string, so callers parse it before any numeric use.
			bean.count = json.optString("count");
			bean.setMarketPrice(json.optString("marketPrice"));
			bean.setPromotionPrice(json.optString("promotionPrice"));
			bean.setLimitedPrice(json.optString("limitedPrice"));
			bean.setGoldPrice(json.optString("goldPrice"));
			bean.setPlatinumPrice(json.optString("platinumPrice"));
			bean.setDiamondPrice(json.optString("diamondPrice"));
			bean.setIsSupportDiscount(json.optString("isSupportDiscount"));
		}
		return bean;
	}
}
