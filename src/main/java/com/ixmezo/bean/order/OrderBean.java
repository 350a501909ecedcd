/*
 * Order together with its product list, built by the static getFromJSONObject. It first runs the
 * inherited field filler on a new instance, then parses the "list" array into OrderProduct
 * objects.
 */
package com.ixmezo.bean.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城或奥莱订单
 */
public class OrderBean extends OrderBaseBean implements Serializable {
	private static final long serialVersionUID = 1016373185823957566L;
	private List<OrderProduct> products;

	public List<OrderProduct> getProducts() {
		return products;
	}

	/**
	 * Returns null for null input. The products come from the array "list".
	 */
	public static OrderBean getFromJSONObject(JSONObject json) {
		OrderBean bean = null;
		if (json != null) {
			bean = new OrderBean();
			// Calls the inherited instance overload with the new bean as both receiver and target,
			// so the common fields land on that bean.
			bean.getFromJSONObject(json, bean);
			JSONArray array = json.optJSONArray("list");
			if (array != null) {
				int length = array.length();
				List<OrderProduct> products = new ArrayList<OrderProduct>(length);
				for (int i = 0; i < length; i++) {
					// optJSONObject gives null for a non-object element, and OrderProduct then
					// returns null. So [obj, 5, obj] yields two products, and a missing "list"
					// leaves products null.
					OrderProduct p = OrderProduct.getFromJSONObject(array.optJSONObject(i));
					if (p != null) {
						products.add(p);
					}
				}
				bean.products = products;
			}
		}
		return bean;
	}
}
