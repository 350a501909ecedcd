/*
 * Builds one product-list entry from JSON through fromJSONObject. That method copies the scalar
 * fields, converts the two price arrays with toIntArray and wraps each non-blank picture URL in an
 * ImageBean. After parsing the object is read-only, since no field has a setter.
 */
package com.ixmezo.bean.product;

import android.text.TextUtils;
import com.ixmezo.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表中的商品
 */
public class ProductCommomBean {
	private String id;
	private String name;
	private String brandName;
	private int count;
	private int status;
	private int[] prices;
	private int[] specialPrices;
	private String priceName;
	private boolean supportUserPrice;
	private List<ImageBean> images;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getBrandName() {
		return brandName;
	}
	public int getCount() {
		return count;
	}
	public int getStatus() {
		return status;
	}
	public int[] getPrices() {
		return prices;
	}
	public int[] getSpecialPrices() {
		return specialPrices;
	}
	public String getPriceName() {
		return priceName;
	}
	public List<ImageBean> getImages() {
		return images;
	}

	public boolean isSupportUserPrice() {
		return supportUserPrice;
	}

	public boolean isPriceNameAvaliable() {
		return !TextUtils.isEmpty(priceName);
	}

	/**
	 * Returns null for null input. "prices" and "specialprices" are int arrays; each entry of
	 * "pics" is an image url.
	 */
	public static ProductCommomBean fromJSONObject(JSONObject json) {
		ProductCommomBean bean = null;
		if (json != null) {
			bean = new ProductCommomBean();
			// optString yields an empty string, and optInt yields 0, when a key is missing, so
			// absent scalar fields never leave these values null.
			bean.id = json.optString("productid");
			bean.name = json.optString("name");
			bean.brandName = json.optString("brandname");
			bean.count = json.optInt("count");
			bean.status = json.optInt("status");
			bean.priceName = json.optString("pricename");
			// Only an exact 1 turns support on; a missing key reads as 0 and gives false.
			bean.supportUserPrice = json.optInt("supportuserprice") == 1;
			bean.prices = toIntArray(json.optJSONArray("prices"));
			bean.specialPrices = toIntArray(json.optJSONArray("specialprices"));
			JSONArray array = json.optJSONArray("pics");
			// Without a "pics" array, images stays null rather than empty. Blank entries are
			// skipped, so the list can be shorter than the array.
			if (array != null) {
				bean.images = new ArrayList<ImageBean>(array.length());
				for (int i = 0; i < array.length(); i++) {
					String url = array.optString(i);
					if (!TextUtils.isEmpty(url)) {
						bean.images.add(new ImageBean(url));
					}
				}
			}
		}
		return bean;
	}

	private static int[] toIntArray(JSONArray array) {
		if (array == null) {
			return null;
		}
		int[] values = new int[array.length()];
		for (int i = 0; i < values.length; i++) {
			// Entries that are not numbers read as 0, e.g. [100, "abc"] becomes {100, 0}; a
			// missing array gives null rather than an empty one.
			values[i] = array.optInt(i);
		}
		return values;
	}
}
