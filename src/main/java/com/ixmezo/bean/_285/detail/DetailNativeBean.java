/*
 * Holds one display entry for a detail view: an int type plus the data that type may use. That
 * data is attribute infos with a name view width, a brand, two recommend entries with top and
 * bottom flags, and a guarantee string. Every field is set independently through its setter, and
 * nothing here checks that the fields filled in match the type. The width and the two flags have
 * explicit defaults, so an entry that never sets them reads 0, false and false.
 */
package com.ixmezo.bean._285.detail;

import com.ixmezo.bean._265.detail.DetailContentProductBasicAttributeInfo;
import com.ixmezo.bean._265.detail.DetailContentProductBasicBrand;
import com.ixmezo.bean._265.detail.DetailContentRecommend;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 详情显示的数据
 */
public class DetailNativeBean implements Serializable {

	/**
	 * @field serialVersionUID:long 
	 */ 
	private static final long serialVersionUID = 2645738315108436421L;
	private int type;	//显示的类型
	private ArrayList<DetailContentProductBasicAttributeInfo>  attributeInfos;	//商品型号对应的名字数据
	/**
	 * Starts at 0 and stays so until setAttributeNameViewWidth runs; nothing here computes it from
	 * the attribute infos.
	 */
	private int attributeNameViewWidth = 0;
	private DetailContentProductBasicBrand brand;
	/**
	 * Both recommend fields share one declaration and type. Each stays null until its own setter
	 * runs, so either can be missing while the other is present.
	 */
	private DetailContentRecommend recommend_1,recommend_2;	//推荐的数据
	private boolean showRecommendTop = false;	//是否显示推荐商品的上面部分
	/**
	 * Kept separate from showRecommendTop, so the top and bottom parts are controlled by two
	 * independent flags rather than one.
	 */
	private boolean goneRecommendBottom = false;	//是否隐藏推荐商品的下面部分
	/**
	 * Null until setGuarantee runs; it has no default, unlike the flags above.
	 */
	private String guarantee;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public ArrayList<DetailContentProductBasicAttributeInfo> getAttributeInfos() {
		return attributeInfos;
	}
	public void setAttributeInfos(
			ArrayList<DetailContentProductBasicAttributeInfo> attributeInfos) {
		this.attributeInfos = attributeInfos;
	}
	public int getAttributeNameViewWidth() {
		return attributeNameViewWidth;
	}
	public void setAttributeNameViewWidth(int attributeNameViewWidth) {
		this.attributeNameViewWidth = attributeNameViewWidth;
	}
	public DetailContentProductBasicBrand getBrand() {
		return brand;
	}
	public void setBrand(DetailContentProductBasicBrand brand) {
		this.brand = brand;
	}
	
	public DetailContentRecommend getRecommend_1() {
		return recommend_1;
	}
	public void setRecommend_1(DetailContentRecommend recommend_1) {
		this.recommend_1 = recommend_1;
	}
	public DetailContentRecommend getRecommend_2() {
		return recommend_2;
	}
	public void setRecommend_2(DetailContentRecommend recommend_2) {
		this.recommend_2 = recommend_2;
	}
	public boolean isShowRecommendTop() {
		return showRecommendTop;
	}
	public void setShowRecommendTop(boolean showRecommendTop) {
		this.showRecommendTop = showRecommendTop;
	}
	public boolean isGoneRecommendBottom() {
		return goneRecommendBottom;
	}
	public void setGoneRecommendBottom(boolean goneRecommendBottom) {
		this.goneRecommendBottom = goneRecommendBottom;
	}
	public String getGuarantee() {
		return guarantee;
	}
	public void setGuarantee(String guarantee) {
		this.guarantee = guarantee;
	}

	
	
}
