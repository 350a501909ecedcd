/*
 * Turns server JSON responses into brand and category beans. Both public parse methods first pass
 * the raw text through rawParse, which reads the envelope's "code" and returns its "content"
 * object only when that code is "0". The methods then walk that object with has and opt calls, so
 * absent keys leave bean fields unset instead of failing. JSONClass carries the envelope result
 * from rawParse back to the callers.
 */
package com.ixmezo.bean.allbrandcategory;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能说明: 品牌分类界面
 * 
 */
public class AllBrandCategoryJsonParser {

	/**
	 * Returns null when rawParse yields no content object: empty input, no "code", a code other
	 * than "0", or no "content". Any exception is printed and swallowed. A failure part-way
	 * through returns the bean as filled so far, or null if it failed before the bean was created.
	 */
	public static AllBrandCategoryBean parseAllBrandCategoryInfo(String json) {
		AllBrandCategoryBean allBrandCategoryBean = null;
		try {
			JSONClass data = rawParse(json);
			JSONObject obj = data.json;
			if (obj != null) {
				allBrandCategoryBean = new AllBrandCategoryBean();
				/** 品牌 */
				if (obj.has("allBrand")) {
					AllBrandBean allBrandBean = new AllBrandBean();
					JSONObject brandobj = obj.optJSONObject("allBrand");
					// The collected list is set only when its key exists, so
					// getmCollectionBrandBeanList returns null, not an empty list, for responses
					// without it.
					if (brandobj.has("collectedBrandlist")) {
						List<CollectionBrandBean> mCollectionBrandBeanList = new ArrayList<CollectionBrandBean>();
						CollectionBrandBean collectionBrandBean;
						JSONArray array = brandobj.optJSONArray("collectedBrandlist");
						for (int i = 0; i < array.length(); i++) {
							collectionBrandBean = new CollectionBrandBean();
							JSONObject galleryobj = array.optJSONObject(i);
							if (galleryobj.has("refContent")) {
								collectionBrandBean.setRefContent(galleryobj.optString("refContent"));
							}
							if (galleryobj.has("name")) {
								collectionBrandBean.setName(galleryobj.optString("name"));
							}
							if (galleryobj.has("type")) {
								collectionBrandBean.setType(galleryobj.optString("type"));
							}
							if (galleryobj.has("pic")) {
								collectionBrandBean.setPic(galleryobj.optString("pic"));
							}
							if (galleryobj.has("nameEN")) {
								collectionBrandBean.setNameEN(galleryobj.optString("nameEN"));
							}
							if (galleryobj.has("nameCN")) {
								collectionBrandBean.setNameCN(galleryobj.optString("nameCN"));
							}
							if (galleryobj.has("width")) {
								collectionBrandBean.setWidth(galleryobj.optString("width"));
							}
							if (galleryobj.has("height")) {
								collectionBrandBean.setHeight(galleryobj.optString("height"));
							}
							mCollectionBrandBeanList.add(collectionBrandBean);
						}
						allBrandBean.setCollectionBrandBeanList(mCollectionBrandBeanList);
					}
					if (brandobj.has("brandList")) {
						List<BrandBean> brandList = new ArrayList<BrandBean>();
						BrandBean brand;
						JSONArray array = brandobj.optJSONArray("brandList");
						// num counts letter groups, not brands, and every BrandBean gets this same
						// value as its letterNum.
						int num = array.length();
						for (int i = 0; i < array.length(); i++) {
							JSONObject galleryobj = array.optJSONObject(i);
							String capital = galleryobj.optString("capital");
							if (galleryobj.has("brands")) {
								JSONArray brandsarray = galleryobj.optJSONArray("brands");
								for (int j = 0; j < brandsarray.length(); j++) {
									JSONObject mbrandObj = brandsarray.optJSONObject(j);
									brand = new BrandBean();
									brand.setLetterNum(num);
									// Only the first brand of each group carries the capital,
									// which marks where a new letter starts in the flat list. For
									// example, groups A:[b1,b2] and B:[b3] give b1 with capital A,
									// b2 with none, and b3 with capital B, each with letterNum 2.
									if (j == 0) {
										brand.setCapital(capital);
									}
									if (mbrandObj.has("nameCN")) {
										brand.setNameCN((mbrandObj.optString("nameCN")));
									}
									if (mbrandObj.has("name")) {
										brand.setName((mbrandObj.optString("name")));
									}
									if (mbrandObj.has("nameEN")) {
										brand.setNameEN((mbrandObj.optString("nameEN")));
									}
									if (mbrandObj.has("isFlagship")) {
										brand.setIsFlagship((mbrandObj.optString("isFlagship")));
									}
									if (mbrandObj.has("pic")) {
										brand.setPic((mbrandObj.optString("pic")));
									}
									if (mbrandObj.has("type")) {
										// Here type is read as an int, while the collected brands
										// above keep it as a string.
										brand.setType((mbrandObj.optInt("type")));
									}
									if (mbrandObj.has("refContent")) {
										brand.setRefContent((mbrandObj.optString("refContent")));
									}
									brandList.add(brand);
								}
							}
						}
						allBrandBean.setBrandListBeanList(brandList);
					}
					allBrandCategoryBean.setAllBrandBean(allBrandBean);
				}
				/** 分类 */
				if (obj.has("allCategory")) {
					AllCategoryBean allCategoryBean = new AllCategoryBean();
					JSONObject categoryobj = obj.optJSONObject("allCategory");
					if (categoryobj.has("commendBrandList")) {
						List<CommonBrand> mCommonBrandList = new ArrayList<CommonBrand>();
						CommonBrand commonBrand;
						JSONArray array = categoryobj.optJSONArray("commendBrandList");
						for (int i = 0; i < array.length(); i++) {
							commonBrand = new CommonBrand();
							JSONObject galleryobj = array.optJSONObject(i);
							// Unlike the other loops, this one has no has() checks, so missing
							// keys become "" from optString and 0 from optInt instead of leaving
							// fields unset.
							commonBrand.setNameEN(galleryobj.optString("nameEN"));
							commonBrand.setName(galleryobj.optString("name"));
							commonBrand.setType(galleryobj.optInt("type"));
							commonBrand.setPic(galleryobj.optString("pic"));
							commonBrand.setNameCN(galleryobj.optString("nameCN"));
							commonBrand.setRefContent(galleryobj.optString("refContent"));
							commonBrand.setIsFlagship(galleryobj.optString("isFlagship"));
							mCommonBrandList.add(commonBrand);
						}
						allCategoryBean.setCommonBrandList(mCommonBrandList);
					}
					if (categoryobj.has("categoryList")) {
						List<CategoryBean> mCategoryList = new ArrayList<CategoryBean>();
						CategoryBean categoryBean;
						JSONArray array = categoryobj.optJSONArray("categoryList");
						for (int i = 0; i < array.length(); i++) {
							categoryBean = new CategoryBean();
							JSONObject galleryobj = array.optJSONObject(i);
							if (galleryobj.has("name")) {
								categoryBean.setName(galleryobj.optString("name"));
							}
							if (galleryobj.has("id")) {
								categoryBean.setId(galleryobj.optString("id"));
							}
							if (galleryobj.has("pic")) {
								categoryBean.setPic(galleryobj.optString("pic"));
							}
							mCategoryList.add(categoryBean);
						}
						allCategoryBean.setCategoryBeanList(mCategoryList);
					}
					allBrandCategoryBean.setAllCategoryBean(allCategoryBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allBrandCategoryBean;
	}
	
	/**
	 * Returns null only when rawParse gives no content object; content without a "list" key gives
	 * an empty list. Malformed JSON makes rawParse throw a JSONException before any item is added.
	 * That exception is printed, and the still-empty list comes back rather than null.
	 */
	public static List<AllBrandCategoryLeftBean> parseAllBrandCategoryLeftInfo(String json) {
		List<AllBrandCategoryLeftBean> mlist = new ArrayList<AllBrandCategoryLeftBean>();
		try {
			JSONClass data = rawParse(json);
			JSONObject obj = data.json;
			if (obj != null) {
				if (obj.has("list")) {
					JSONArray array = obj.optJSONArray("list");
					AllBrandCategoryLeftBean mBean;
					for (int i = 0; i < array.length(); i++) {
						mBean = new AllBrandCategoryLeftBean();
						JSONObject galleryobj = array.optJSONObject(i);
						if (galleryobj.has("id")) {
							mBean.setId(galleryobj.optString("id"));
						}
						if (galleryobj.has("name")) {
							mBean.setName(galleryobj.optString("name"));
						}
						if (galleryobj.has("nameEN")) {
							// The JSON key is "nameEN", but it is stored through setNameEn.
							mBean.setNameEn(galleryobj.optString("nameEN"));
						}
						if (galleryobj.has("icon")) {
							mBean.setIcon(galleryobj.optString("icon"));
						}
						mlist.add(mBean);
					}
				}
			}else{
				mlist=null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mlist;
	}

	/**
	 * Holds the result of rawParse: code and error come from the envelope, and json from its
	 * "content" when the code is "0".
	 */
	public static class JSONClass {
		String error;
		/**
		 * Keeps "-1000" when the input is empty or has no "code" key.
		 */
		public String code = "-1000";
		JSONObject json;
	}

	/**
	 * Parses the response envelope. Null or empty input returns a JSONClass with code "-1000" and
	 * null json. Malformed text makes the JSONObject constructor throw a JSONException, which the
	 * caller handles.
	 */
	public static JSONClass rawParse(String json) throws JSONException {
		JSONClass data = new JSONClass();
		if (!TextUtils.isEmpty(json)) {
			JSONObject obj = new JSONObject(json);
			if (obj.has("code")) {
				data.code = obj.getString("code");
				if (data.code.equals("0")) {
					if (obj.has("content")) {
						// getJSONObject throws a JSONException if "content" is present but is not
						// an object.
						data.json = obj.getJSONObject("content");
					}
				} else {
					// With any non-"0" code, json stays null, and both parse methods treat that as
					// no data.
					if (obj.has("msg")) {
						data.error = obj.getString("msg");
					}
				}
			}
		}
		return data;
	}
}
