/*
 * Gathers everything about a single product detail into one serializable object: identity and
 * status flags, brand and product names, price text with its colors, pictures and video links,
 * nested beans for properties, editor choice, measurement, description, promotions, sharing,
 * collection and tips, plus lists of business, recommendation, price-tag and after-sale entries.
 * It has no logic of its own; each field is set and read only through its accessor pair, and
 * getters return the stored objects and lists themselves rather than copies, so changes made
 * through a returned reference show up in this bean.
 */
package com.ixmezo.bean.detail;

import com.ixmezo.bean.GeneralForwardBean;
import com.ixmezo.bean._265.detail.DetailContentBiz;
import com.ixmezo.bean._265.detail.DetailContentProductShare;
import com.ixmezo.bean._265.detail.DetailContentRecommend;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetail implements Serializable {

	/**
	 * Java serialization compares this value when reading a stored instance; changing it makes
	 * earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 161049735610812136L;

	private String productId;
	/**
	 * Status flags such as this one are strings rather than booleans, so they can be null when
	 * absent and must be compared by content with equals, never with ==.
	 */
	private String isSaleOut;
	private String baseType;
	/**
	 * Left null, not empty, until setFlagList runs, so iterate only after a null check.
	 */
	private ArrayList<String> flagList;
	private String postArea;// 美国
	private String brandName;
	private String productName;
	private String sizeName;
	private String priceTitle;
	/**
	 * Each price text has a matching color string beside it; the two are set independently, so
	 * updating one does not touch the other.
	 */
	private String priceTitleColor;
	private String salePrice;
	private String salePriceColor;

	private String priceDesc;
	private String priceDescColor;
	private String sizeCompare;
	/**
	 * Picture references are stored as plain strings in list order; nothing here checks them or
	 * removes duplicates.
	 */
	private ArrayList<String> allPics;
	private ArrayList<DetailFirstPro> firstProps;
	private DetailEditorChoice editorChoice;
	private DetailMeasureEp measurementExperience;
	private DetailProductDesc productDesc;
	private ArrayList<DetailContentBiz> biz;
	private ArrayList<DetailContentRecommend> recommend;
	private ArrayList<DetailPromotion> promotion;
	private DetailDefaultIndex defaultIndex;
	private DetailContentProductShare share;
	private DetailCollection collect;
	private String advertWord;//特卖前特卖后的倒计时广告条
	
	private String cancelLine;//市场价格划线
	
	private String type;//套装标识  0 非套装 1 套装
	
	private String isShowCart;//是否被采购
	
	private GeneralForwardBean salesPromotionNew;//特卖广告语
	private String deliveriesInfo;//物流描述
	
	/** 最新的tips */
	private DetailProductTips tips;
	
	private String recid;
	
	/**
	 * Each DetailPriceBean here carries its own title, value and display hints, separate from the
	 * single priceTitle and salePrice fields above; neither is derived from the other.
	 */
	private ArrayList<DetailPriceBean> priceTagNew;
	
	private String vipPromIcon;
	
	private String deliveriesInfoMore;

	/**
	 * videoUrl and videoPicUrl are independent strings; nothing enforces that a cover picture is
	 * present when a video link is set.
	 */
	private String videoUrl;

	private String isShelve; //是否下架  0在架  1下架

	private String videoPicUrl; //视频绑定的封面图
	
	private ArrayList<DetailSaleAfterDescBean> detailBannerFlagList;//售后说明
	
	/**
	 * Returns the stored list reference itself; adding to it changes this bean's after-sale
	 * entries directly.
	 */
	public ArrayList<DetailSaleAfterDescBean> getDetailBannerFlagList() {
		return detailBannerFlagList;
	}

	public void setDetailBannerFlagList(
			ArrayList<DetailSaleAfterDescBean> detailBannerFlagList) {
		this.detailBannerFlagList = detailBannerFlagList;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getIsSaleOut() {
		return isSaleOut;
	}

	/**
	 * Accessor order does not match field order, since getBaseType sits between the isSaleOut
	 * getter and setter; this has no effect on behavior.
	 */
	public String getBaseType() {
		return baseType;
	}

	public void setBaseType(String baseType) {
		this.baseType = baseType;
	}

	public void setIsSaleOut(String isSaleOut) {
		this.isSaleOut = isSaleOut;
	}

	public String getPostArea() {
		return postArea;
	}

	public void setPostArea(String postArea) {
		this.postArea = postArea;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPriceTitle() {
		return priceTitle;
	}

	public void setPriceTitle(String priceTitle) {
		this.priceTitle = priceTitle;
	}

	public String getPriceTitleColor() {
		return priceTitleColor;
	}

	public void setPriceTitleColor(String priceTitleColor) {
		this.priceTitleColor = priceTitleColor;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getSalePriceColor() {
		return salePriceColor;
	}

	public void setSalePriceColor(String salePriceColor) {
		this.salePriceColor = salePriceColor;
	}

	public String getPriceDesc() {
		return priceDesc;
	}

	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}

	public String getPriceDescColor() {
		return priceDescColor;
	}

	public void setPriceDescColor(String priceDescColor) {
		this.priceDescColor = priceDescColor;
	}

	public String getSizeCompare() {
		return sizeCompare;
	}

	public void setSizeCompare(String sizeCompare) {
		this.sizeCompare = sizeCompare;
	}

	/**
	 * flagList and allPics come back as the same ArrayList instances passed to their setters, so
	 * two beans given one list share it.
	 */
	public ArrayList<String> getFlagList() {
		return flagList;
	}

	public void setFlagList(ArrayList<String> flagList) {
		this.flagList = flagList;
	}

	public ArrayList<String> getAllPics() {
		return allPics;
	}

	public void setAllPics(ArrayList<String> allPics) {
		this.allPics = allPics;
	}

	public ArrayList<DetailFirstPro> getFirstProps() {
		return firstProps;
	}

	public void setFirstProps(ArrayList<DetailFirstPro> firstProps) {
		this.firstProps = firstProps;
	}

	public DetailEditorChoice getEditorChoice() {
		return editorChoice;
	}

	public void setEditorChoice(DetailEditorChoice editorChoice) {
		this.editorChoice = editorChoice;
	}

	public DetailMeasureEp getMeasurementExperience() {
		return measurementExperience;
	}

	public void setMeasurementExperience(DetailMeasureEp measurementExperience) {
		this.measurementExperience = measurementExperience;
	}

	public DetailProductDesc getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(DetailProductDesc productDesc) {
		this.productDesc = productDesc;
	}

	public ArrayList<DetailContentBiz> getBiz() {
		return biz;
	}

	public void setBiz(ArrayList<DetailContentBiz> biz) {
		this.biz = biz;
	}

	public ArrayList<DetailContentRecommend> getRecommend() {
		return recommend;
	}

	public void setRecommend(ArrayList<DetailContentRecommend> recommend) {
		this.recommend = recommend;
	}

	public ArrayList<DetailPromotion> getPromotion() {
		return promotion;
	}

	public void setPromotion(ArrayList<DetailPromotion> promotion) {
		this.promotion = promotion;
	}

	public DetailDefaultIndex getDefaultIndex() {
		return defaultIndex;
	}

	public void setDefaultIndex(DetailDefaultIndex defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	public DetailContentProductShare getShare() {
		return share;
	}

	public void setShare(DetailContentProductShare share) {
		this.share = share;
	}

	public DetailCollection getCollect() {
		return collect;
	}

	public void setCollect(DetailCollection collect) {
		this.collect = collect;
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public String getAdvertWord() {
		return advertWord;
	}

	public void setAdvertWord(String advertWord) {
		this.advertWord = advertWord;
	}

	public String getCancelLine() {
		return cancelLine;
	}

	public void setCancelLine(String cancelLine) {
		this.cancelLine = cancelLine;
	}

	/**
	 * type is a string marker, so the 0 and 1 values noted at its field are compared as text; any
	 * other value is stored without a check.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsShowCart() {
		return isShowCart;
	}

	public void setIsShowCart(String isShowCart) {
		this.isShowCart = isShowCart;
	}

	public GeneralForwardBean getSalesPromotionNew() {
		return salesPromotionNew;
	}

	public void setSalesPromotionNew(GeneralForwardBean salesPromotionNew) {
		this.salesPromotionNew = salesPromotionNew;
	}

	public String getDeliveriesInfo() {
		return deliveriesInfo;
	}

	public void setDeliveriesInfo(String deliveriesInfo) {
		this.deliveriesInfo = deliveriesInfo;
	}

	public DetailProductTips getTips() {
		return tips;
	}

	public void setTips(DetailProductTips tips) {
		this.tips = tips;
	}

	public String getRecid() {
		return recid;
	}

	public void setRecid(String recid) {
		this.recid = recid;
	}

	public ArrayList<DetailPriceBean> getPriceTagNew() {
		return priceTagNew;
	}

	public void setPriceTagNew(ArrayList<DetailPriceBean> priceTagNew) {
		this.priceTagNew = priceTagNew;
	}

	public String getVipPromIcon() {
		return vipPromIcon;
	}

	public void setVipPromIcon(String vipPromIcon) {
		this.vipPromIcon = vipPromIcon;
	}

	public String getDeliveriesInfoMore() {
		return deliveriesInfoMore;
	}

	public void setDeliveriesInfoMore(String deliveriesInfoMore) {
		this.deliveriesInfoMore = deliveriesInfoMore;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * Returns whatever string was last set, including null or values other than the two listed at
	 * the field; callers decide how to treat those.
	 */
	public String getIsShelve() {
		return isShelve;
	}

	public void setIsShelve(String isShelve) {
		this.isShelve = isShelve;
	}

	public String getVideoPicUrl() {
		return videoPicUrl;
	}

	/**
	 * Like every setter here, it stores the argument as given with no validation, so passing null
	 * clears the cover picture.
	 */
	public void setVideoPicUrl(String videoPicUrl) {
		this.videoPicUrl = videoPicUrl;
	}

}
