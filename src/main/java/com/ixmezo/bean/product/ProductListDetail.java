/*
 * Holds one product topic parsed from a JSON response. fromJSONString reads the envelope's code
 * and msg, and when code is "0" it copies the fields of the content object and turns each element
 * of content.list into a ProductCommomBean. The other methods are plain accessors plus three
 * derived reads: whether a coupon string is present, the first image of the first product for
 * sharing, and a product count that reports -1 when no list was stored.
 */
package com.ixmezo.bean.product;

import android.text.TextUtils;

import com.ixmezo.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListDetail {

	/**
	 * True only when the response code was "0" and a content object was present; a string that
	 * fails to parse leaves it false.
	 */
	private boolean valide;

	private String error;

	private String id;

	private String name;

	private String sortType;

	private String sortValue;

	private String shareUrl;

	private String shareDescription;

	/**
	 * fromJSONString does not read the four times, priceTage or webInfo; they change only through
	 * their setters.
	 */
	private long sysTime;
	
	private long preheatTime;
	
	private long startTime;

	private long endTime;
	
	private int priceTage;

	private String coupon;

	private ImageBean webInfo;

	private List<ProductCommomBean> products;

	/**
	 * fromJSONString stores optString results, which are empty rather than null when o1code is
	 * missing, so a missing key gives false here.
	 */
	public boolean isCouponAvaliable() {
		return !TextUtils.isEmpty(coupon);
	}

	/**
	 * Returns null when there are no products, the first product is null or it has no images; only
	 * the first product is checked, even if later ones have images.
	 */
	public ImageBean getDefualtShareImage() {
		ImageBean image = null;

		if (products != null && !products.isEmpty()) {
			ProductCommomBean product = products.get(0);
			if (product != null) {
				List<ImageBean> list = product.getImages();
				if (list != null && !list.isEmpty()) {
					image = list.get(0);
				}
			}

		}

		return image;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String getSortValue() {
		return sortValue;
	}

	public void setSortValue(String sortValue) {
		this.sortValue = sortValue;
	}

	/**
	 * -1 means no list was stored, which fromJSONString also leaves when list is present but
	 * empty, so an empty array gives -1, not 0.
	 */
	public int getRequestProductCount() {
		return products == null ? -1 : products.size();
	}

	public List<ProductCommomBean> getProducts() {
		return products;
	}

	public void setProducts(List<ProductCommomBean> products) {
		this.products = products;
	}

	public boolean isValide() {
		return valide;
	}

	public void setValide(boolean valide) {
		this.valide = valide;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareDescription() {
		return shareDescription;
	}

	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ImageBean getWebInfo() {
		return webInfo;
	}

	public void setWebInfo(ImageBean webInfo) {
		this.webInfo = webInfo;
	}

	public String getCoupon() {
		return this.coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public long getSysTime() {
		return sysTime;
	}

	public void setSysTime(long sysTime) {
		this.sysTime = sysTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getPreheatTime() {
		return preheatTime;
	}

	public void setPreheatTime(long preheatTime) {
		this.preheatTime = preheatTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getPriceTage() {
		return priceTage;
	}

	public void setPriceTage(int priceTage) {
		this.priceTage = priceTage;
	}

	/**
	 * Never returns null; empty input or a string that fails to parse yields a fresh instance
	 * whose valide stays false.
	 */
	public static ProductListDetail fromJSONString(String jsonString) {
		ProductListDetail product = new ProductListDetail();
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject rawobj = new JSONObject(jsonString);
				// optString turns a numeric 0 into "0", so a number also matches; any other value,
				// or no code at all, marks the result invalid.
				product.setValide("0".equals(rawobj.optString("code")));
				// msg is stored before the validity check, so it is available on failure as well.
				product.setError(rawobj.optString("msg"));
				if (product.isValide()) {
					JSONObject obj = rawobj.optJSONObject("content");
					// A success code without a content object is still treated as invalid.
					if (obj == null) {
						product.setValide(false);
					} else {
						product.setCoupon(obj.optString("o1code"));
						product.setId(obj.optString("topicid"));
						product.setName(obj.optString("name"));
						product.setShareUrl(obj.optString("shareurl"));
						product.setShareDescription(obj
								.optString("topicdesc"));
						product.setSortType(obj.optString("sorttype"));
						product.setSortValue(obj.optString("sortvalue"));
						if (obj.has("list")) {
							JSONArray array = obj.optJSONArray("list");
							if (array != null && array.length() > 0) {
								int length = array.length();
								List<ProductCommomBean> products = new ArrayList<ProductCommomBean>(
										length);
								for (int i = 0; i < length; i++) {
									JSONObject o = array.optJSONObject(i);
									ProductCommomBean bean = ProductCommomBean
											.fromJSONObject(o);
									// Elements for which fromJSONObject returns null are dropped,
									// so the stored list can be shorter than the array.
									if (bean != null) {
										products.add(bean);
									}
								}
								product.setProducts(products);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return product;
	}
}
