/*
 * Second-level option, such as a size, identifying one sku with its stock count, sale and shop
 * prices and price tags; it extends PriceBean and is Serializable together with its price tag
 * entries, which also implement Serializable.
 */
package com.ixmezo.bean._265.detail;

import com.ixmezo.bean.PriceBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品第二属性(尺码等)
 */
public class DetailContentProductBasicSecondProp extends PriceBean implements Serializable {
	/**
	 * Fixed id for Java serialization; keep it unchanged only if old serialized forms should still
	 * be read after fields change.
	 */
	private static final long serialVersionUID = 963196349973803425L;
	private String sku;
	private String secondProp;
	/**
	 * count, salePrice and shopPrice are text and need parsing before comparison or arithmetic.
	 */
	private String count;
	private String salePrice;
	private String shopPrice;
	private ArrayList<DetailContentProductBasicSecondPropPriceTag> priceTag;

	public String getSku() {
		return sku;
	}
	public String getSecondProp() {
		return secondProp;
	}
	public String getCount() {
		return count;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public String getShopPrice() {
		return shopPrice;
	}
	public ArrayList<DetailContentProductBasicSecondPropPriceTag> getPriceTag() {
		return priceTag;
	}
}
