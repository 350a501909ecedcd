/*
 * Holds one sub-order from an order list, read from a JSON object: its status and option flags as
 * strings, plus the products it contains. The static factory copies each scalar key with
 * optString, so a missing key gives an empty string rather than null. It then passes each element
 * of the detail array to ProductBeanNew's factory and keeps only the non-null results.
 */
package com.ixmezo.bean._290.orderList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表子订单
 */
public class OrderListDetailBean {
	private String orderId;
	private String orderDesc;
	private String orderType;
	private String orderAmount;
	private String statusName;
	private String isSplitOrder;
	private String canConfirm;
	private String canLogistics;
	private String commentStatus;
	/**
	 * Null when the JSON has no detail array; an empty list when the array is present but has no
	 * usable elements.
	 */
	private ArrayList<ProductBeanNew> detail;

	public String getOrderId() {
		return orderId;
	}
	public String getOrderDesc() {
		return orderDesc;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public String getStatusName() {
		return statusName;
	}
	public String getIsSplitOrder() {
		return isSplitOrder;
	}
	public String getCanConfirm() {
		return canConfirm;
	}
	public String getCanLogistics() {
		return canLogistics;
	}
	public String getCommentStatus() {
		return commentStatus;
	}
	public ArrayList<ProductBeanNew> getDetail() {
		return detail;
	}

	/**
	 * Returns null for null input; the products come from the array "detail".
	 */
	public static OrderListDetailBean getFromJSONObject(JSONObject json) {
		// Stays null unless json is non-null, so callers must check the result before use.
		OrderListDetailBean bean = null;
		if (json != null) {
			bean = new OrderListDetailBean();
			bean.orderId = json.optString("orderId");
			bean.orderDesc = json.optString("orderDesc");
			bean.orderType = json.optString("orderType");
			bean.orderAmount = json.optString("orderAmount");
			bean.statusName = json.optString("statusName");
			bean.isSplitOrder = json.optString("isSplitOrder");
			bean.canConfirm = json.optString("canConfirm");
			bean.canLogistics = json.optString("canLogistics");
			bean.commentStatus = json.optString("commentStatus");
			JSONArray array = json.optJSONArray("detail");
			if (array != null) {
				// Sized to the array length, but the list can end up shorter than the array. For [
				// {...}, 7, {...} ], two products are added.
				bean.detail = new ArrayList<ProductBeanNew>(array.length());
				for (int i = 0; i < array.length(); i++) {
					// optJSONObject returns null for an element that is not a JSON object, and the
					// product factory then returns null, so that element is skipped.
					ProductBeanNew product = ProductBeanNew.getFromJSONObject(array.optJSONObject(i));
					if (product != null) {
						bean.detail.add(product);
					}
				}
			}
		}
		return bean;
	}
}
