package com.lib.api.http;

import android.text.TextUtils;

import com.lib.api.bean.AddressBean;
import com.lib.api.bean.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器应答的通用解析：{"code":"0","msg":"...","content":{...}}，code 为 "0" 表示成功。
 */
public class Parser {

	public static boolean isSucceed(String json) {
		return "0".equals(getCode(json));
	}

	public static String getCode(String json) {
		return optString(json, "code");
	}

	public static String getMessage(String json) {
		return optString(json, "msg");
	}

	/**
	 * 地址列表：content.list，失败时返回 null
	 */
	public static ArrayList<AddressBean> parseAddresses(String json) {
		JSONArray array = getContentList(json);
		if (array == null) {
			return null;
		}
		ArrayList<AddressBean> list = new ArrayList<AddressBean>(array.length());
		for (int i = 0; i < array.length(); i++) {
			AddressBean bean = AddressBean.getFromJSONObject(array.optJSONObject(i));
			if (bean != null) {
				list.add(bean);
			}
		}
		return list;
	}

	/**
	 * 优惠券列表：content.list，失败时返回 null
	 */
	public static ArrayList<Coupon> parseCoupons(String json) {
		JSONArray array = getContentList(json);
		if (array == null) {
			return null;
		}
		ArrayList<Coupon> list = new ArrayList<Coupon>(array.length());
		for (int i = 0; i < array.length(); i++) {
			Coupon bean = Coupon.getFromJSONObject(array.optJSONObject(i));
			if (bean != null) {
				list.add(bean);
			}
		}
		return list;
	}

	private static JSONArray getContentList(String json) {
		if (!isSucceed(json)) {
			return null;
		}
		try {
			JSONObject content = new JSONObject(json).optJSONObject("content");
			return content == null ? null : content.optJSONArray("list");
		} catch (Exception e) {
			return null;
		}
	}

	private static String optString(String json, String key) {
		if (TextUtils.isEmpty(json)) {
			return "";
		}
		try {
			return new JSONObject(json).optString(key);
		} catch (Exception e) {
			return "";
		}
	}
}
