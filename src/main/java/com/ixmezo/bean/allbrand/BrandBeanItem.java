/*
 * Describes one brand entry: an id, capital letter, English name and picture, flags marking it as
 * a letter entry, a collected item or part of the all-brands section, and three int positions
 * recorded for it. Everything is plain state set and read through accessors; no method derives one
 * field from another, so callers must keep the flags and positions consistent themselves.
 */
package com.ixmezo.bean.allbrand;

import com.ixmezo.bean.CommonRuleBean;
import com.ixmezo.bean.allbrandcategory.CollectionBrandBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandBeanItem extends CommonRuleBean implements Serializable {
	private static final long serialVersionUID = 1569225141427779519L;

	private String id;

	private boolean isAlpha;// 是否是字母

	public String getNameEN() {
		return nameEN;
	}


	public void setNameEN(String nameEN) {
		this.nameEN = nameEN;
	}


	public String getPic() {
		return pic;
	}


	public void setPic(String pic) {
		this.pic = pic;
	}


	/**
	 * Declared below the accessors that use them; in Java this order has no effect, since no field
	 * initializer refers to another field.
	 */
	private String capital;

	private String nameEN;
	
	private String pic;

	/** 可能每个组都会伴随着几个品牌的 type */
	private ArrayList<String> brandType;
	
	private ArrayList<CollectionBrandBean> collectedBrandlist;
	
	private boolean isCollection;
	
	private boolean isALLbrand;//是否是热门推荐之下的全部品牌
	
	
	
	/**
	 * JavaBeans-style boolean pair over the isALLbrand field, which stays false until the setter
	 * is called.
	 */
	public boolean isALLbrand() {
		return isALLbrand;
	}


	public void setALLbrand(boolean isALLbrand) {
		this.isALLbrand = isALLbrand;
	}


	/** 到了全部品牌之后的位置信息 */
	private int currentPosition;
	/**
	 * These ints default to 0, which is also a valid first position, so 0 cannot tell an unset
	 * position from the first one.
	 */
	private int groupPosition;
	private int burryPointPosition;// 点击后记录所处的位置
	
	
	/**记录偏移量，查看更多的时候用~~*/
	public int getBurryPointPosition() {
		return burryPointPosition;
	}


	public void setBurryPointPosition(int burryPointPosition) {
		this.burryPointPosition = burryPointPosition;
	}


	public int getGroupPosition() {
		return groupPosition;
	}


	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}


	public int getCurrentPosition() {
		return currentPosition;
	}


	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}


	public boolean isAlpha() {
		return isAlpha;
	}

	public void setAlpha(boolean isAlpha) {
		this.isAlpha = isAlpha;
	}

	/** 大写首字母 */
	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** 是否有多个品牌编号,格式如:101,102 */
	public ArrayList<String> getBrandType() {
		return brandType;
	}


	public void setBrandType(ArrayList<String> brandType) {
		this.brandType = brandType;
	}


	public ArrayList<CollectionBrandBean> getCollectedBrandlist() {
		return collectedBrandlist;
	}


	public void setCollectedBrandlist(
			ArrayList<CollectionBrandBean> collectedBrandlist) {
		this.collectedBrandlist = collectedBrandlist;
	}


	public boolean isCollection() {
		return isCollection;
	}


	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}

}
