/*
 * Holds one product line of an order, read from JSON: identifiers, names, pictures, price and
 * quantity each with a title, gift and click/return flags, and a list of attributes. The static
 * factory copies every scalar key with optString, so missing keys become empty strings. It then
 * turns each object in the attribute array into a ProductAttribute. OrderListDetailBean's factory
 * calls this once per element of its detail array and drops the null results.
 */
package com.ixmezo.bean._290.orderList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单商品
 */
public class ProductBeanNew {
	private String id;
	private String productId;
	private String categoryNo;
	private String skuNo;
	private String buyId;
	private String orderDetailNo;
	private String name;
	private String productName;
	private String brandNameEN;
	private String pic;
	private String countryPic;
	private String priceTitle;
	private String price;
	private String quantityTitle;
	private String quantity;
	private String giftType;
	private String isClick;
	private String isReturn;
	/**
	 * Null when the JSON has no attribute array; otherwise one entry per object element of that
	 * array.
	 */
	private ArrayList<ProductAttribute> attribute;

	public String getId() {
		return id;
	}
	public String getProductId() {
		return productId;
	}
	public String getCategoryNo() {
		return categoryNo;
	}
	public String getSkuNo() {
		return skuNo;
	}
	public String getBuyId() {
		return buyId;
	}
	public String getOrderDetailNo() {
		return orderDetailNo;
	}
	public String getName() {
		return name;
	}
	public String getProductName() {
		return productName;
	}
	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getPic() {
		return pic;
	}
	public String getCountryPic() {
		return countryPic;
	}
	public String getPriceTitle() {
		return priceTitle;
	}
	public String getPrice() {
		return price;
	}
	public String getQuantityTitle() {
		return quantityTitle;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getGiftType() {
		return giftType;
	}
	public String getIsClick() {
		return isClick;
	}
	public String getIsReturn() {
		return isReturn;
	}
	public ArrayList<ProductAttribute> getAttribute() {
		return attribute;
	}

	/**
	 * Returns null for null input.
	 */
	public static ProductBeanNew getFromJSONObject(JSONObject json) {
		// Stays null unless json is non-null. The caller in OrderListDetailBean relies on this to
		// skip elements that are not objects.
		ProductBeanNew bean = null;
		if (json != null) {
			bean = new ProductBeanNew();
			bean.id = json.optString("id");
			bean.productId = json.optString("productId");
			bean.categoryNo = json.optString("categoryNo");
			bean.skuNo = json.optString("skuNo");
			bean.buyId = json.optString("buyId");
			bean.orderDetailNo = json.optString("orderDetailNo");
			bean.name = json.optString("name");
			bean.productName = json.optString("productName");
			bean.brandNameEN = json.optString("brandNameEN");
			bean.pic = json.optString("pic");
			bean.countryPic = json.optString("countryPic");
			bean.priceTitle = json.optString("priceTitle");
			bean.price = json.optString("price");
			bean.quantityTitle = json.optString("quantityTitle");
			bean.quantity = json.optString("quantity");
			bean.giftType = json.optString("giftType");
			bean.isClick = json.optString("isClick");
			bean.isReturn = json.optString("isReturn");
			JSONArray array = json.optJSONArray("attribute");
			if (array != null) {
				// Sized to the array, but elements that are not objects are skipped. For
				// [{"name":"a","value":"b"}, 5], the list gets one attribute.
				bean.attribute = new ArrayList<ProductAttribute>(array.length());
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					if (obj != null) {
						ProductAttribute attr = new ProductAttribute();
						// Missing keys become empty strings, so an empty object {} still adds an
						// attribute whose name and value are both empty.
						attr.setName(obj.optString("name"));
						attr.setValue(obj.optString("value"));
						bean.attribute.add(attr);
					}
				}
			}
		}
		return bean;
	}
}
