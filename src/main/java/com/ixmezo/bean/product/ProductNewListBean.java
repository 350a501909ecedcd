/*
 * Parses a JSON response for a brand's new-product listing into a serializable bean. The bean
 * carries a validity flag, the message, brand fields and two optional lists, one of filter entries
 * and one of products. The static fromJSONString fills it, with each list element turned into a
 * bean by its own parser.
 */
package com.ixmezo.bean.product;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductNewListBean implements Serializable {
	private static final long serialVersionUID = 7070328180385553806L;
	/**
	 * Defaults to false, so a bean built from empty or null source reports invalid.
	 */
	private boolean isValid;
	private String msg;
	// 品牌
	private String BrandId;
	private String BrandNameEn;
	private String BrandNameCN;
	private String type;
	private String refContent;
	private String LogPic;
	// 筛选列表
	private List<ProductNewFilterBean> mFilterList;
	// 商品列表
	private List<ProductNewBaseBean> mList;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRefContent() {
		return refContent;
	}
	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}
	public List<ProductNewFilterBean> getmFilterList() {
		return mFilterList;
	}
	public void setmFilterList(List<ProductNewFilterBean> mFilterList) {
		this.mFilterList = mFilterList;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public boolean isValid() {
		return isValid;
	}
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
	public String getBrandId() {
		return BrandId;
	}
	public void setBrandId(String brandId) {
		BrandId = brandId;
	}
	public String getBrandNameEn() {
		return BrandNameEn;
	}
	public void setBrandNameEn(String brandNameEn) {
		BrandNameEn = brandNameEn;
	}
	public String getBrandNameCN() {
		return BrandNameCN;
	}
	public void setBrandNameCN(String brandNameCN) {
		BrandNameCN = brandNameCN;
	}
	public String getLogPic() {
		return LogPic;
	}
	public void setLogPic(String logPic) {
		LogPic = logPic;
	}
	public List<ProductNewBaseBean> getmList() {
		return mList;
	}
	public void setmList(List<ProductNewBaseBean> mList) {
		this.mList = mList;
	}
	/**
	 * 解析新品列表接口返回的数据，code为"0"时有效
	 * @param source
	 * @return
	 */
	public static ProductNewListBean fromJSONString(String source){
		// The bean is returned in every case, never null; callers check isValid() rather than
		// null.
		ProductNewListBean mListBean = new ProductNewListBean();
		if(!TextUtils.isEmpty(source)){
			try{
				JSONObject rawObj = new JSONObject(source);		
				// optString returns an empty string when "code" is absent, which makes the bean
				// invalid. A numeric 0 is turned into the text "0" and counts as valid.
				mListBean.setValid("0".equals(rawObj.optString("code")));
				mListBean.setMsg(rawObj.optString("msg"));
				if(mListBean.isValid()){					
					JSONObject obj = rawObj.optJSONObject("content");
					// A missing or non-object "content" marks the bean invalid, but the message
					// read above is kept.
					if(obj == null){
						mListBean.setValid(false);
						return mListBean;
					}
					mListBean.setBrandId(obj.optString("brandId"));
					mListBean.setBrandNameEn(obj.optString("brandNameEN"));
					mListBean.setBrandNameCN(obj.optString("brandNameCN"));
					mListBean.setLogPic(obj.optString("pic"));
					//筛选类别
					mListBean.setType(obj.optString("type"));
					mListBean.setRefContent(obj.optString("refContent"));
					
					//筛选列表
					JSONArray array;
					// When the key is absent or its array is empty, the filter list stays null
					// rather than empty, so getmFilterList() can return null. The same holds for
					// the product list below.
					if(obj.has("latestProductSortList")){

						array = obj.optJSONArray("latestProductSortList");
						if(array!=null&&array.length()>0){
							int length = array.length();
							List<ProductNewFilterBean> mFilterList = new ArrayList<ProductNewFilterBean>();
							for(int i=0;i<length;++i){
								// Null results are skipped, so the list can be shorter than the
								// array. getJSONObject throws on a non-object element, which ends
								// parsing at that point.
								ProductNewFilterBean mFilterBean=ProductNewFilterBean.getFromJSONObject(array.getJSONObject(i));
								if(mFilterBean!=null){
									mFilterList.add(mFilterBean);
								}
							}
							mListBean.setmFilterList(mFilterList);
						}
					}
					
					//商品列表
					if(obj.has("latestProductMoreList")){
						array = obj.optJSONArray("latestProductMoreList");						
						if(array!=null&&array.length()>0){
							int length = array.length();
							List<ProductNewBaseBean> mBaseList = new ArrayList<ProductNewBaseBean>(length);
							for(int i=0;i<length;++i){
								ProductNewBaseBean mNewBaseBean = ProductNewBaseBean.getFromJSONString(array.getJSONObject(i));
								if(mNewBaseBean!=null)
									mBaseList.add(mNewBaseBean);
							}
							mListBean.setmList(mBaseList);
						}
					}
					
					
				}
			}catch(Exception e){
				// Fields set before the exception keep their values, including isValid already set
				// to true.
				e.printStackTrace();
			}
		}
		return mListBean;
	}
	
}
