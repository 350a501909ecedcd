/*
 * Parses the mall home-page response into a MallBean with up to four sections: gallery banners, a
 * category block, hot brand groups and promotions. rawParse first unwraps the envelope into a
 * JSONClass holding the status code, the content object or the server message. parserMallInfo then
 * reads each section that is present into a new MallBean, not into the bean it is called on. A
 * missing content object makes the result null, while a JSONException partway through returns
 * whatever sections were already filled.
 */
package com.ixmezo.bean.mall;

import android.text.TextUtils;

import com.ixmezo.bean.allbrandcategory.CategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallBean {
	private ArrayList<MallGalleryBean> mallGalleryBeanlist;
	private MallCategoryBean mallCategoryBean;
	private ArrayList<MallHotBrandBean> mallHotBeanlist;
	private ArrayList<MallPromotionBean> mallPromotionBeanlist;
	
	
	public MallCategoryBean getMallCategoryBean() {
		return mallCategoryBean;
	}
	public void setMallCategoryBean(MallCategoryBean mallCategoryBean) {
		this.mallCategoryBean = mallCategoryBean;
	}
	public ArrayList<MallGalleryBean> getMallGalleryBeanlist() {
		return mallGalleryBeanlist;
	}
	public void setMallGalleryBeanlist(ArrayList<MallGalleryBean> mallGalleryBeanlist) {
		this.mallGalleryBeanlist = mallGalleryBeanlist;
	}
	public ArrayList<MallHotBrandBean> getMallHotBeanlist() {
		return mallHotBeanlist;
	}
	public void setMallHotBeanlist(ArrayList<MallHotBrandBean> mallHotBeanlist) {
		this.mallHotBeanlist = mallHotBeanlist;
	}
	public ArrayList<MallPromotionBean> getMallPromotionBeanlist() {
		return mallPromotionBeanlist;
	}
	public void setMallPromotionBeanlist(ArrayList<MallPromotionBean> mallPromotionBeanlist) {
		this.mallPromotionBeanlist = mallPromotionBeanlist;
	}

	// 解析整个主页面
	public JSONClass rawParse(String string) throws JSONException {
		// code starts at its default, so empty input or a body without a code key returns a
		// JSONClass with json and error both null.
		JSONClass data = new JSONClass();

		if (!TextUtils.isEmpty(string)) {
			// Malformed text throws JSONException here, which parserMallInfo catches.
			JSONObject jobj = new JSONObject(string);
			if (jobj.has("code")) {
				data.code = jobj.getString("code");
				// Only the exact string "0" counts as success. Any other code takes the msg branch
				// and leaves json null.
				if (data.code.equals("0")) {
					if (jobj.has("content")) {
						data.json = jobj.getJSONObject("content");
					}
				} else {
					if (jobj.has("msg")) {
						data.error = jobj.getString("msg");
					}
				}
			}
		}

		return data;
	}
	// 数据解析整个主页面
	public MallBean parserMallInfo(String jsonstring) {
		// A new instance is built and returned, so the fields of the receiving MallBean are never
		// touched.
		MallBean bean = new MallBean();
		try {
			JSONClass data = rawParse(jsonstring);
			JSONObject obj = data.json;
			// json is null for empty input, a non-"0" code or a missing content key, and each of
			// these returns null. Malformed JSON instead reaches the catch and returns the empty
			// bean made above.
			if (obj == null) {
				bean = null;
			} else {
				// gallery	首页轮播活动内容
				if(obj.has("gallery")){
					ArrayList<MallGalleryBean> mallGalleryBeanlist = new ArrayList<MallGalleryBean>();
					JSONArray galleryArray = obj.optJSONArray("gallery");
					// length() is never negative, so the empty if body covers every non-null
					// array. The else branch runs only when gallery is not an array, and it stores
					// an empty list.
					if(null!=galleryArray&&galleryArray.length()>=0){
					}else{//集合为空,设置一个空集合
						bean.setMallGalleryBeanlist(mallGalleryBeanlist);
					}
					// The null test in the loop condition keeps a non-array gallery from being
					// read, and the same empty list is then set again below.
					for (int i = 0; galleryArray != null && i < galleryArray.length(); i++) {
						MallGalleryBean mallGalleryBean = new MallGalleryBean();
						// Each key is copied only when present, so absent keys leave that bean
						// field unset rather than filled with an empty string.
						JSONObject galleryobj = galleryArray.optJSONObject(i);
						if(galleryobj.has("name")){
							mallGalleryBean.setName(galleryobj.optString("name"));
						}
						if(galleryobj.has("type")){
							mallGalleryBean.setType(galleryobj.optString("type"));
						}
						if(galleryobj.has("pic")){
							mallGalleryBean.setPic(galleryobj.optString("pic"));
						}
						if(galleryobj.has("refContent")){
							mallGalleryBean.setRefContent(galleryobj.optString("refContent"));
						}
						if(galleryobj.has("startTime")){
							mallGalleryBean.setStartTime(galleryobj.optString("startTime"));
						}
						if(galleryobj.has("endTime")){
							mallGalleryBean.setEndTime(galleryobj.optString("endTime"));
						}
						mallGalleryBeanlist.add(mallGalleryBean);
					}
					bean.setMallGalleryBeanlist(mallGalleryBeanlist);
				}
				//category	分类
				if(obj.has("category")){
					// getJSONObject throws if category is not an object, sending control to the
					// catch, so the returned bean holds only the gallery section if one was read.
					JSONObject mobj = obj.getJSONObject("category");
					MallCategoryBean mMallCategoryBean = new MallCategoryBean();
					List<CategoryBean> mlist = new ArrayList<CategoryBean>();
					if(mobj.has("categoryImage")){
						mMallCategoryBean.setCategoryImage(mobj.optString("categoryImage"));
					}
					// The category bean reaches the result only inside this branch, so a category
					// object with categoryImage but no categoryList leaves getMallCategoryBean()
					// null.
					if(mobj.has("categoryList")){
						JSONArray mArray = mobj.optJSONArray("categoryList");
						if(null!=mArray&&mArray.length()>=0){
						}else{
							mMallCategoryBean.setMlist(mlist);
						}
						for (int i = 0; mArray != null && i < mArray.length(); i++) {
							CategoryBean mallcategoryBean = new CategoryBean();
							JSONObject galleryobj = mArray.optJSONObject(i);
							if(galleryobj.has("type")){
								mallcategoryBean.setType(galleryobj.optString("type"));
							}
							if(galleryobj.has("name")){
								mallcategoryBean.setName(galleryobj.optString("name"));
							}
							if(galleryobj.has("refContent")){
								mallcategoryBean.setRefContent(galleryobj.optString("refContent"));
							}
							mlist.add(mallcategoryBean);
						}
						mMallCategoryBean.setMlist(mlist);
						bean.setMallCategoryBean(mMallCategoryBean);
					}					
				}
				//品牌列表
				if(obj.has("brandList")){
					ArrayList<MallHotBrandBean> mallHotBrandBeanlist = new ArrayList<MallHotBrandBean>();
					JSONArray brandArray = obj.optJSONArray("brandList");
					if(null!=brandArray&&brandArray.length()>=0){
					}else{//集合为空,设置一个空集合
						bean.setMallHotBeanlist(mallHotBrandBeanlist);
					}
					for (int i = 0; brandArray != null && i < brandArray.length(); i++) {
						MallHotBrandBean mallHotBrandBean = new MallHotBrandBean();
						JSONObject galleryobj = brandArray.optJSONObject(i);
						if(galleryobj.has("name")){
							mallHotBrandBean.setName(galleryobj.optString("name"));
						}
						// A group without a list key gets no sub-list, while a list key whose
						// value is not an array gives an empty sub-list.
						if(galleryobj.has("list")){
							List<HotBrandBean> mlist = new ArrayList<HotBrandBean>();
							JSONArray listarray = galleryobj.optJSONArray("list");
							for (int j = 0; listarray != null && j < listarray.length(); j++) {
								JSONObject hotobj = listarray.optJSONObject(j);
								HotBrandBean hotBrandBean = new HotBrandBean();
								if(hotobj.has("name")){
									hotBrandBean.setName(hotobj.optString("name"));
								}
								if(hotobj.has("nameEN")){
									hotBrandBean.setNameEN(hotobj.optString("nameEN"));
								}
								if(hotobj.has("nameCN")){
									hotBrandBean.setNameCN(hotobj.optString("nameCN"));
								}
								if(hotobj.has("isFlagship")){
									hotBrandBean.setIsFlagship(hotobj.optString("isFlagship"));
								}
								if(hotobj.has("pic")){
									hotBrandBean.setPic(hotobj.optString("pic"));
								}
								if(hotobj.has("type")){
									hotBrandBean.setType(hotobj.optString("type"));
								}
								if(hotobj.has("refContent")){
									hotBrandBean.setRefContent(hotobj.optString("refContent"));
								}
								mlist.add(hotBrandBean);
							}
							mallHotBrandBean.setMlist(mlist);
						}
						mallHotBrandBeanlist.add(mallHotBrandBean);
					}					
					bean.setMallHotBeanlist(mallHotBrandBeanlist);
				}
				if(obj.has("promotion")){
					ArrayList<MallPromotionBean> mallPromotionBeanlist = new ArrayList<MallPromotionBean>();
					JSONArray promotionArray = obj.optJSONArray("promotion");
					if(null!=promotionArray&&promotionArray.length()>=0){
					}else{//集合为空,设置一个空集合
						bean.setMallPromotionBeanlist(mallPromotionBeanlist);
					}
					for (int i = 0; promotionArray != null && i < promotionArray.length(); i++) {
						MallPromotionBean mallPromotionBean = new MallPromotionBean();
						JSONObject galleryobj = promotionArray.optJSONObject(i);
						if(galleryobj.has("name")){
							mallPromotionBean.setName(galleryobj.optString("name"));
						}
						if(galleryobj.has("type")){
							mallPromotionBean.setType(galleryobj.optString("type"));
						}
						if(galleryobj.has("pic")){
							mallPromotionBean.setPic(galleryobj.optString("pic"));
						}
						if(galleryobj.has("refContent")){
							mallPromotionBean.setRefContent(galleryobj.optString("refContent"));
						}
						mallPromotionBeanlist.add(mallPromotionBean);
					}
					bean.setMallPromotionBeanlist(mallPromotionBeanlist);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * Carries rawParse's result between the two parsing steps: code is always set, json only on
	 * success, and error only on failure with a msg.
	 */
	public static class JSONClass {

		/**
		 * -1000 stays when no code is read, so the default never matches "0" and such input leaves
		 * json null.
		 */
		public String code = "-1000";  //状态码 0:请求成功，非0:请求失败
		JSONObject json;
		String error;
	}
}
