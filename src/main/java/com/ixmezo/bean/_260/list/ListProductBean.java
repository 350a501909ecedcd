/*
 * One product in a product list. It adds to the prices inherited from PriceBean its ids, brand
 * names, pictures, promotion and price-display texts, counts, status, pre-sale data and sizes.
 * Every value is a string or a list of strings, so numeric-looking fields such as width, height
 * and count must be parsed by whoever reads them, and unset fields are null. Some fields have only
 * setters and some only getters, so code can change the first group and only read the second.
 */
package com.ixmezo.bean._260.list;

import com.ixmezo.bean.PriceBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 列表商品
 */
public class ListProductBean extends PriceBean implements Serializable {
	/**
	 * Fixed so a serialized product stays readable across field changes. It is separate from the
	 * value PriceBean declares, because each serializable class in the chain carries its own.
	 */
	private static final long serialVersionUID = 1002997018761914615L;
	private String productId;
	private String productName;
	private String brandNameEN;
	private String brandNameCN;
	private String brandNo;
	/**
	 * name is a field apart from productName; each has its own getter and setter, and nothing here
	 * copies one into the other.
	 */
	private String name;
	/**
	 * pic, scenePic and picNo are three separate picture fields; only scenePic lacks a setter.
	 */
	private String pic;
	private String scenePic;
	private String picNo;
	private String count;
	private String type;
	private String refContent;
	private String limitedVipPrice;
	private String postArea;
	private String countryPic;
	private String expressLogo;
	private String promoLogo;
	private String prefix;
	private String suffix;
	/**
	 * priceTitle, priceColor, priceDesc and descColor are display strings with getters only; the
	 * colors are kept as text and no parsing happens here.
	 */
	private String priceTitle;
	private String priceColor;
	private String priceDesc;
	private String descColor;
	private String salePrice;
	private String cancelLine;
	private String goldStr;
	/**
	 * flagList is null until assigned, since nothing here creates the list.
	 */
	private ArrayList<String> flagList;
	private String collections;
	private String comments;
	private String productStatus;
	private String promotionDesc;
	private String advertWord;
	/**
	 * width and height are strings, as are presellWidth and presellHeight below, so any sizing
	 * arithmetic has to parse them first.
	 */
	private String width;
	private String height;
	private String icon;
	private String presellWidth;
	private String presellHeight;
	/**
	 * isPre is a string flag, not a boolean, so it is compared as text.
	 */
	private String isPre;
	private String earnestPayPriceDesc;
	private String discountPrice;
	private String vipImage;
	private String virtualAreaNo;

	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getBrandNameEN() {
		return brandNameEN;
	}
	public void setBrandNameEN(String brandNameEN) {
		this.brandNameEN = brandNameEN;
	}
	public void setBrandNameCN(String brandNameCN) {
		this.brandNameCN = brandNameCN;
	}
	public void setBrandNo(String brandNo) {
		this.brandNo = brandNo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getScenePic() {
		return scenePic;
	}
	public String getPicNo() {
		return picNo;
	}
	public void setPicNo(String picNo) {
		this.picNo = picNo;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}
	public void setLimitedVipPrice(String limitedVipPrice) {
		this.limitedVipPrice = limitedVipPrice;
	}
	public String getPostArea() {
		return postArea;
	}
	public void setPostArea(String postArea) {
		this.postArea = postArea;
	}
	public String getCountryPic() {
		return countryPic;
	}
	public String getExpressLogo() {
		return expressLogo;
	}
	public String getPromoLogo() {
		return promoLogo;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public String getPriceTitle() {
		return priceTitle;
	}
	public String getPriceColor() {
		return priceColor;
	}
	public String getPriceDesc() {
		return priceDesc;
	}
	public String getDescColor() {
		return descColor;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public String getCancelLine() {
		return cancelLine;
	}
	public String getGoldStr() {
		return goldStr;
	}
	public ArrayList<String> getFlagList() {
		return flagList;
	}
	public String getCollections() {
		return collections;
	}
	public String getComments() {
		return comments;
	}
	public String getProductStatus() {
		return productStatus;
	}
	public String getPromotionDesc() {
		return promotionDesc;
	}
	public void setPromotionDesc(String promotionDesc) {
		this.promotionDesc = promotionDesc;
	}
	public String getAdvertWord() {
		return advertWord;
	}
	public String getWidth() {
		return width;
	}
	public String getHeight() {
		return height;
	}
	public String getIcon() {
		return icon;
	}
	public String getPresellWidth() {
		return presellWidth;
	}
	public String getPresellHeight() {
		return presellHeight;
	}
	public String getIsPre() {
		return isPre;
	}
	public String getEarnestPayPriceDesc() {
		return earnestPayPriceDesc;
	}
	public String getDiscountPrice() {
		return discountPrice;
	}
	public String getVipImage() {
		return vipImage;
	}
	public String getVirtualAreaNo() {
		return virtualAreaNo;
	}
}
