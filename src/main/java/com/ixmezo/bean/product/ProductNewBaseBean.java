/*
 * Holds a group of newly added products with their status, count, date and description.
 * getFromJSONString builds it from a JSONObject: it fills the four string fields first, then
 * converts each element of list into a ProductNewBean.
 */
package com.ixmezo.bean.product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductNewBaseBean implements Serializable{
	
	private static final long serialVersionUID = 7070328180385553806L;
	
	  /** 产品状态 */
    private String status;

    /** 产品总数量 */ 
    private String productCount;
    
    //最新上新日期
    private String time;
    
    //时间描述
    private String timeDesc;
    
    //产品列表
    private List<ProductNewBean> mList;
   
    
    
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getProductCount() {
		return productCount;
	}
	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTimeDesc() {
		return timeDesc;
	}
	public void setTimeDesc(String timeDesc) {
		this.timeDesc = timeDesc;
	}
	
	
	public List<ProductNewBean> getmList() {
		return mList;
	}
	public void setmList(List<ProductNewBean> mList) {
		this.mList = mList;
	}
	
	/**
	 * Never returns null; a null object yields an empty instance.
	 */
	public static ProductNewBaseBean getFromJSONString(JSONObject obj) {
		ProductNewBaseBean mBaseBean = new ProductNewBaseBean();
		if(obj != null) {
			try {
				mBaseBean.setTime(obj.optString("time"));  	
				// The description is read from the title key, not from a key named after the
				// field.
				mBaseBean.setTimeDesc(obj.optString("title"));  
		    	mBaseBean.setStatus(obj.optString("status"));   
		    	mBaseBean.setProductCount(obj.optString("productCount"));  
				if(obj.has("list")) {
					JSONArray array = obj.optJSONArray("list");
					int length = array != null ? array.length() : 0;
					if(array != null && length > 0) {
						List<ProductNewBean> mNewBeanList = new ArrayList<ProductNewBean>(length);
						for(int i = 0; i < length; i++) {
							// getJSONObject throws on an element that is not an object, and the
							// catch then drops the whole list, leaving mList unset while the four
							// strings read above are kept.
							ProductNewBean mNewBean = ProductNewBean.getFromJSONObject(array.getJSONObject(i));
							// Null beans are skipped, so mList may be shorter than list.
							if(mNewBean != null) {
								mNewBeanList.add(mNewBean);
							}
						}
						mBaseBean.setmList(mNewBeanList);
					}
			   }
			} catch (Exception e) {
				e.printStackTrace();
			} 	
		}
		return mBaseBean;
	}
	
}
