/*
 * Serializable holder for one product's detail: tags, basic info, a notice block, promotions in
 * two shapes, comments, overseas info, share data and several plain strings. Every accessor reads
 * or writes one field by reference with no checks, so any field can be null until set. The getters
 * return the stored lists themselves, so edits through them change the bean.
 */
package com.ixmezo.bean._265.detail;

import com.ixmezo.bean.GeneralForwardBean;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailContentProduct implements Serializable {
	private static final long serialVersionUID = -3150673337537367708L;

	private ArrayList<DetailContentProductTag> tag;// 标签列表
	private DetailContentProductBasic basic;// 商品基本信息和价格等
	private DetailContentProductNotice notice;// 表头滚动内容
	private ArrayList<DetailContentProductPromotion> promotion;// 更多促销信息
	/**
	 * Sits beside promotion under the same description but holds GeneralForwardBean items instead
	 * of DetailContentProductPromotion; neither list is derived from the other.
	 */
	private ArrayList<GeneralForwardBean> promotionNew;// 更多促销信息
	private String promoLogo;// 更多促销图
	private DetailContentProductComment productComment;// 商品口碑
	private DetailContentProductOverseasInfo overseasInfo;// 海外直邮商品的海外配送信息
	private DetailContentProductShare share;// 分享信息
	/**
	 * Holds text rather than a boolean, and no conversion happens here.
	 */
	private String isShowCart;// 是否显示购物车
	/**
	 * No description or check; it is a separate value from the productType kept on DetailContent.
	 */
	private String type;
	private String postArea;// 海外直邮邮递地区
	private String tariff;// 海外直邮关税信息
	private String guaranteeImg;
	/**
	 * List of strings stored as given; may be null until set.
	 */
	private ArrayList<String> flagList;

	/**
	 * Accessor order differs from field order, but each getter and setter maps to exactly the
	 * field of the same name.
	 */
	public String getIsShowCart() {
		return isShowCart;
	}

	public void setIsShowCart(String isShowCart) {
		this.isShowCart = isShowCart;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPostArea() {
		return postArea;
	}

	public void setPostArea(String postArea) {
		this.postArea = postArea;
	}

	public String getTariff() {
		return tariff;
	}

	public void setTariff(String tariff) {
		this.tariff = tariff;
	}

	public String getPromoLogo() {
		return promoLogo;
	}

	public void setPromoLogo(String promoLogo) {
		this.promoLogo = promoLogo;
	}

	public ArrayList<DetailContentProductTag> getTag() {
		return tag;
	}

	public void setTag(ArrayList<DetailContentProductTag> tag) {
		this.tag = tag;
	}

	public DetailContentProductNotice getNotice() {
		return notice;
	}

	public void setNotice(DetailContentProductNotice notice) {
		this.notice = notice;
	}

	public ArrayList<DetailContentProductPromotion> getPromotion() {
		return promotion;
	}

	public void setPromotion(ArrayList<DetailContentProductPromotion> promotion) {
		this.promotion = promotion;
	}

	public ArrayList<GeneralForwardBean> getPromotionNew() {
		return promotionNew;
	}

	public void setPromotionNew(ArrayList<GeneralForwardBean> promotionNew) {
		this.promotionNew = promotionNew;
	}

	public DetailContentProductComment getProductComment() {
		return productComment;
	}

	public void setProductComment(DetailContentProductComment productComment) {
		this.productComment = productComment;
	}

	public DetailContentProductBasic getBasic() {
		return basic;
	}

	public void setBasic(DetailContentProductBasic basic) {
		this.basic = basic;
	}

	public DetailContentProductOverseasInfo getOverseasInfo() {
		return overseasInfo;
	}

	public void setOverseasInfo(DetailContentProductOverseasInfo overseasInfo) {
		this.overseasInfo = overseasInfo;
	}

	public DetailContentProductShare getShare() {
		return share;
	}

	public void setShare(DetailContentProductShare share) {
		this.share = share;
	}

	public String getGuaranteeImg() {
		return guaranteeImg;
	}

	public void setGuaranteeImg(String guaranteeImg) {
		this.guaranteeImg = guaranteeImg;
	}

	public ArrayList<String> getFlagList() {
		return flagList;
	}

	public void setFlagList(ArrayList<String> flagList) {
		this.flagList = flagList;
	}
}
