/*
 * Adds four string fields to what PriceBean already holds: product id, post area, limited VIP
 * price and picture. The whole is marked Serializable with its own fixed version id.
 */
package com.ixmezo.bean._280.newgoods;

import com.ixmezo.bean.PriceBean;

import java.io.Serializable;

public class NewGoodsProductBean extends PriceBean implements Serializable{

	/**
	 * @field serialVersionUID:long 
	 */ 
	private static final long serialVersionUID = 4881784325991733584L;
	
	private String productId;
	private String postArea;
	/**
	 * The price is a string, so any arithmetic or comparison needs the caller to parse it first.
	 */
	private String limitedVipPrice;
	private String pic;
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getPostArea() {
		return postArea;
	}
	public void setPostArea(String postArea) {
		this.postArea = postArea;
	}
	
	public String getLimitedVipPrice() {
		return limitedVipPrice;
	}
	public void setLimitedVipPrice(String limitedVipPrice) {
		this.limitedVipPrice = limitedVipPrice;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	
}
