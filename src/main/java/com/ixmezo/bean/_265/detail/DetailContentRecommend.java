/*
 * One recommended product: id, picture field, English brand name, product name and a sale price
 * kept as text, which must be parsed before any numeric comparison.
 */
package com.ixmezo.bean._265.detail;

/**
 * 推荐商品
 */
public class DetailContentRecommend {
	private String productId;
	private String pic;
	private String brandNameEN;
	private String productName;
	private String salePrice;

	public String getProductId() {
		return productId;
	}
	public String getPic() {
		return pic;
	}
	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getProductName() {
		return productName;
	}
	public String getSalePrice() {
		return salePrice;
	}
}
