/*
 * A recommended product: its name, English brand name and picture, added to the prices from
 * PriceBean; only the picture can be replaced.
 */
package com.ixmezo.bean._260.main;

import com.ixmezo.bean.PriceBean;
import java.io.Serializable;

/**
 * 推荐商品
 */
public class RecommendBean extends PriceBean implements Serializable {
	/**
	 * Declared apart from PriceBean's value, because each serializable class carries its own.
	 */
	private static final long serialVersionUID = 385048663376066306L;
	private String productName;
	private String brandNameEN;
	private String pic;

	public String getProductName() {
		return productName;
	}
	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
