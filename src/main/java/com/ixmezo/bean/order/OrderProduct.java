/*
 * One product line of an order, built by a static factory. The factory stores the picture under
 * the inherited url through setUrl and copies every other value as a string. The keys mix lower
 * case (productid, shopdetailid) with camel case (brandEN, firstPropName), and each must match
 * exactly.
 */
package com.ixmezo.bean.order;

import com.ixmezo.bean.ImageBean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单商品, 图片地址在ImageBean的url中
 */
public class OrderProduct extends ImageBean implements Serializable {
	private static final long serialVersionUID = 202380720447639518L;
	private String id;
	private String sku;
	private String shopDetailId;
	private String topicId;
	private String type;
	private String name;
	private String brand;
	private String brandEN;
	private String firstPropName;
	private String firstPropValue;
	private String secondPropName;
	private String secondPropValue;
	private String price;
	private String count;

	public String getId() {
		return id;
	}
	public String getSku() {
		return sku;
	}
	public String getShopDetailId() {
		return shopDetailId;
	}
	public String getTopicId() {
		return topicId;
	}
	public String getType() {
		return type;
	}
	public String getName() {
		return name;
	}
	public String getBrand() {
		return brand;
	}
	public String getBrandEN() {
		return brandEN;
	}
	public String getSecondPropName() {
		return secondPropName;
	}
	public String getSecondPropValue() {
		return secondPropValue;
	}
	public String getPrice() {
		return price;
	}
	public String getCount() {
		return count;
	}

	/**
	 * Accessors for firstPropName and firstPropValue, under these method names.
	 */
	public String getFristPropName() {
		return firstPropName;
	}
	public String getFristPropValue() {
		return firstPropValue;
	}

	/**
	 * Returns null for null input.
	 */
	public static OrderProduct getFromJSONObject(JSONObject json) {
		OrderProduct p = null;
		if (json != null) {
			p = new OrderProduct();
			// The picture lives in ImageBean's url rather than in a field of this class, so it is
			// read back through ImageBean.
			p.setUrl(json.optString("pic"));
			p.id = json.optString("productid");
			p.sku = json.optString("sku");
			p.shopDetailId = json.optString("shopdetailid");
			p.topicId = json.optString("topicid");
			p.type = json.optString("type");
			p.name = json.optString("name");
			p.brand = json.optString("brand");
			p.brandEN = json.optString("brandEN");
			p.firstPropName = json.optString("firstPropName");
			p.firstPropValue = json.optString("firstPropValue");
			p.secondPropName = json.optString("secondPropName");
			p.secondPropValue = json.optString("secondPropValue");
			// Price and count stay strings exactly as sent; a missing key gives an empty string,
			// not zero.
			p.price = json.optString("price");
			p.count = json.optString("count");
		}
		return p;
	}
}
