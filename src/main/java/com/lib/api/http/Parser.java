/*
 * Static facade over JsonUtil.INSTANCE for the code, message, success check and address list, plus
 * its own coupon list parser built on Coupon.getFromJSONObject.
 */
package com.lib.api.http;

import com.lib.api.bean.AddressBean;
import com.lib.api.bean.Coupon;
import com.ixmezo.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器应答的通用解析：{"code":"0","msg":"...","content":{...}}，code 为 "0" 表示成功（与 JsonUtil 同一套读法）。
 */
public class Parser {

	public static boolean isSucceed(String json) {
		return JsonUtil.INSTANCE.isSucceed(json);
	}

	public static String getCode(String json) {
		return JsonUtil.INSTANCE.getCode(json);
	}

	public static String getMessage(String json) {
		return JsonUtil.INSTANCE.getMessage(json);
	}

	/**
	 * 地址列表：content.list，没有时返回 null
	 */
	public static ArrayList<AddressBean> parseAddresses(String json) {
		return JsonUtil.INSTANCE.parseAddresses(json);
	}

	/**
	 * 优惠券列表：content.list，失败时返回 null
	 */
	public static ArrayList<Coupon> parseCoupons(String json) {
		// A failed or unreadable response returns null before content is touched.
		if (!isSucceed(json)) {
			return null;
		}
		try {
			// getJSONObject and getJSONArray throw when content or list is missing, and the catch
			// turns that into null. An empty list gives an empty ArrayList.
			JSONArray array = new JSONObject(json).getJSONObject("content").getJSONArray("list");
			ArrayList<Coupon> list = new ArrayList<Coupon>(array.length());
			for (int i = 0; i < array.length(); i++) {
				Coupon bean = Coupon.getFromJSONObject(array.optJSONObject(i));
				// optJSONObject gives null for elements that are not objects, and those are
				// skipped, so the result can be shorter than the JSON array.
				if (bean != null) {
					list.add(bean);
				}
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
