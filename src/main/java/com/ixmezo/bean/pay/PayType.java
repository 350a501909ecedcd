package com.ixmezo.bean.pay;

import com.ixmezo.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付方式; id为主支付方式, subId为子支付方式
 */
public class PayType implements Serializable {
	private static final long serialVersionUID = 433136517103072282L;
	private int id;
	private int subId;
	private String name;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getSubId() {
		return subId;
	}
	public void setSubId(int subId) {
		this.subId = subId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Icon of the main payment id; unknown ids show the Alipay icon.
	 */
	public int getIconResourceId() {
		switch (id) {
		case 2:
			return R.drawable.ic_payment_aft;
		case 19:
			return R.drawable.ic_payment_un;
		case 21:
			return R.drawable.ic_lakala_pay;
		case 24:
			return R.drawable.ic_yipay;
		case 27:
		case 32:
			return R.drawable.ic_payment_wx;
		default:
			return R.drawable.ic_payment_zfb;
		}
	}

	/**
	 * Name of a sub payment id; "" for an unknown id.
	 */
	public static String getPaymentNameByPaymentId(int subId) {
		switch (subId) {
		case 36:
			return "银联支付";
		case 38:
		case 107:
		case 120:
			return "支付宝";
		case 57:
		case 110:
			return "微信支付";
		case 67:
			return "POS机刷卡";
		case 68:
			return "现金付款";
		case 133:
		case 134:
			return "QQ支付";
		default:
			return "";
		}
	}

	/**
	 * Adds the payments of array ({"id", "subId", "name"} objects) to list, or to a new list when
	 * list is null, and returns it; null when there is neither an array nor a list.
	 */
	public static ArrayList<PayType> getFromJSONArray(JSONArray array, ArrayList<PayType> list) {
		if (array == null) {
			return list;
		}
		if (list == null) {
			list = new ArrayList<PayType>(array.length());
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
				PayType pay = new PayType();
				pay.setId(obj.optInt("id"));
				pay.setSubId(obj.optInt("subId"));
				pay.setName(obj.optString("name"));
				list.add(pay);
			}
		}
		return list;
	}
}
