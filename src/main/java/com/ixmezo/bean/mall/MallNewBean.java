/*
 * Models the mall's new-products section as a gallery list, a category block and an RTSBean list,
 * all filled in one step by getNewProductsContent from a response string.
 */
package com.ixmezo.bean.mall;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmezo.bean._260.main.RTSBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**  隶属模块：商城
 *  功能说明：新品上市
 */
@SuppressWarnings("unused")
public class MallNewBean {
	
	private ArrayList<MainInfoBean> gallery;
	private MallCategoryBean category;
	private ArrayList<RTSBean> rtsBean;
	
	public ArrayList<MainInfoBean> getGallery() {
		return gallery;
	}
	public void setGallery(ArrayList<MainInfoBean> gallery) {
		this.gallery = gallery;
	}
	public MallCategoryBean getCategory() {
		return category;
	}
	public void setCategory(MallCategoryBean category) {
		this.category = category;
	}
	
	public ArrayList<RTSBean> getRtsBean() {
		return rtsBean;
	}

	public void setRtsBean(ArrayList<RTSBean> rtsBean) {
		this.rtsBean = rtsBean;
	}


	/**
	 * Takes the "content" object of the response and lets Gson map its keys by field name onto
	 * gallery, category and rtsBean. Returns null for empty input, a missing "content" key or any
	 * parse failure.
	 */
	public static MallNewBean getNewProductsContent(String data){
		
		if(!TextUtils.isEmpty(data)){
			try {
				JSONObject jObj = new JSONObject(data).getJSONObject("content");
				Type type =new TypeToken<MallNewBean>(){}.getType();
				return new Gson().fromJson(jObj.toString(), type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
}
