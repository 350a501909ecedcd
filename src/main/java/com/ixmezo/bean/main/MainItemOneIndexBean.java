/*
 * Describes one home-list item for template 1: boolean switches plus the data for gallery,
 * template and coupon lists, recommended products, sale and type activities, and a countdown. It
 * has only getters and setters plus three public index fields, and no method ties a switch to its
 * data, so whoever fills an instance must keep them consistent. It implements Serializable, so
 * every non-null object it references must be serializable too.
 */
package com.ixmezo.bean.main;

import com.ixmezo.bean._260.main.GalleryBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * main页面 item模版1 实体
 */

public class MainItemOneIndexBean implements Serializable{

	/**
	 * setGallery is overloaded: a boolean updates this flag and an ArrayList<GalleryBean> updates
	 * the gallery list.
	 */
	private boolean isGallery;

	public boolean isGallery() {
		return isGallery;
	}

	public void setGallery(boolean isGallery) {
		this.isGallery = isGallery;
	}

	private boolean isModeOne;

	public boolean isModeOne() {
		return isModeOne;
	}
	public void setModeOne(boolean isModeOne) {
		this.isModeOne = isModeOne;
	}
	/**
	 * 优惠券区域
	 */
	private boolean isCouponMode;

	public boolean isCouponMode() {
		return isCouponMode;
	}
	public void setCouponMode(boolean isCouponMode) {
		this.isCouponMode = isCouponMode;
	}

	/**
	 * setRecProducts is overloaded the same way: a boolean sets isRecProducts and a
	 * MainProductModel sets recProducts.
	 */
	private boolean isRecProducts;

	public boolean isRecProducts() {
		return isRecProducts;
	}

	/**
	 * The parameter name differs from the field name, so the bare assignment reaches the field
	 * without this.
	 */
	public void setRecProducts(boolean recProducts) {
		isRecProducts = recProducts;
	}

	private boolean showSaleActivityTitle;//是否显示特卖标题
	private boolean showTypeActivityTitle;//是否显示新尚清单

	public boolean isShowSaleActivityTitle() {
		return showSaleActivityTitle;
	}

	public void setShowSaleActivityTitle(boolean showSaleActivityTitle) {
		this.showSaleActivityTitle = showSaleActivityTitle;
	}

	public boolean isShowTypeActivityTitle() {
		return showTypeActivityTitle;
	}

	public void setShowTypeActivityTitle(boolean showTypeActivityTitle) {
		this.showTypeActivityTitle = showTypeActivityTitle;
	}

	/**
	 * The five isActivityType flags are independent, and nothing here keeps exactly one of them
	 * true; several can be true, or none.
	 */
	private boolean isActivityType1;//是否显示新尚清单上部分样式1

	public boolean isActivityType1() {
		return isActivityType1;
	}

	public void setActivityType1(boolean activityType1) {
		isActivityType1 = activityType1;
	}

	private boolean isActivityType2;//是否显示新尚清单上部分样式2

	public boolean isActivityType2() {
		return isActivityType2;
	}

	public void setActivityType2(boolean activityType2) {
		isActivityType2 = activityType2;
	}

	private boolean isActivityType3;//是否显示新尚清单上部分样式3

	public boolean isActivityType3() {
		return isActivityType3;
	}

	public void setActivityType3(boolean activityType3) {
		isActivityType3 = activityType3;
	}

	private boolean isActivityType4;//是否显示新尚清单上部分样式4

	public boolean isActivityType4() {
		return isActivityType4;
	}

	public void setActivityType4(boolean activityType4) {
		isActivityType4 = activityType4;
	}

	private boolean isActivityType5;//是否显示新尚清单上部分样式5

	public boolean isActivityType5() {
		return isActivityType5;
	}

	public void setActivityType5(boolean activityType5) {
		isActivityType5 = activityType5;
	}

	private boolean isCountDown;// 是否显示倒计时模块

	public boolean isCountDown() {
		return isCountDown;
	}

	public void setCountDown(boolean isCountDown) {
		this.isCountDown = isCountDown;
	}

	/**
	 * Defaults to false, and no data field in this class is paired with it.
	 */
	private boolean isIntroduceImage;

	public boolean isIntroduceImage() {
		return isIntroduceImage;
	}

	public void setIntroduceImage(boolean isIntroduceImage) {
		this.isIntroduceImage = isIntroduceImage;
	}

	/**
	 * Lists are stored and returned by reference, so the getters hand out the same ArrayList and a
	 * caller's changes are seen by this bean.
	 */
	private ArrayList<GalleryBean> gallery;//轮转大广告图

	public ArrayList<GalleryBean> getGallery() {
		return gallery;
	}

	public void setGallery(ArrayList<GalleryBean> gallery) {
		this.gallery = gallery;
	}

	private ArrayList<ModelOneListBean> modelOne;//优购等模板

	public ArrayList<ModelOneListBean> getModelOne() {
		return modelOne;
	}

	public void setModelOne(ArrayList<ModelOneListBean> modelOne) {
		this.modelOne = modelOne;
	}

	private ArrayList<ModelOneListBean> couponModel;//优惠券活动模板

	public ArrayList<ModelOneListBean> getCouponModel() {
		return couponModel;
	}

	public void setCouponModel(ArrayList<ModelOneListBean> couponModel) {
		this.couponModel = couponModel;
	}

	private MainProductModel recProducts;//推荐商品

	public MainProductModel getRecProducts() {
		return recProducts;
	}

	public void setRecProducts(MainProductModel recProducts) {
		this.recProducts = recProducts;
	}

	/**
	 * saleActivities and typeActivities share the MainActivityModel type; their title flags are
	 * separate fields that these setters do not touch.
	 */
	private MainActivityModel saleActivities;//特卖活动

	public MainActivityModel getSaleActivities() {
		return saleActivities;
	}

	public void setSaleActivities(MainActivityModel saleActivities) {
		this.saleActivities = saleActivities;
	}

	private MainActivityModel typeActivities;//新尚清单活动

	public MainActivityModel getTypeActivities() {
		return typeActivities;
	}

	public void setTypeActivities(MainActivityModel typeActivities) {
		this.typeActivities = typeActivities;
	}

	/**
	 * Single-entry counterparts of modelOne and couponModel, kept as separate fields and not taken
	 * from those lists.
	 */
	private ModelOneListBean modelOneListBean;//优购等模板

	public ModelOneListBean getModelOneListBean() {
		return modelOneListBean;
	}

	public void setModelOneListBean(ModelOneListBean modelOneListBean) {
		this.modelOneListBean = modelOneListBean;
	}

	private ModelOneListBean couponModelListBean;//优惠券活动模板

	public ModelOneListBean getCouponModelListBean() {
		return couponModelListBean;
	}

	public void setCouponModelListBean(ModelOneListBean couponModelListBean) {
		this.couponModelListBean = couponModelListBean;
	}

	private MainActivityBeanNew activityBeanNew;

	public MainActivityBeanNew getActivityBeanNew() {
		return activityBeanNew;
	}

	public void setActivityBeanNew(MainActivityBeanNew activityBeanNew) {
		this.activityBeanNew = activityBeanNew;
	}

	private MainCountdownBean countDownInfo;// 倒计时模块详情

	public MainCountdownBean getCountDownInfo() {
		return countDownInfo;
	}

	public void setCountDownInfo(MainCountdownBean countDownInfo) {
		this.countDownInfo = countDownInfo;
	}

	/**
	 * Public fields with no accessors, read and written directly; pointIndex starts at 0 and both
	 * boolean markers start at false.
	 */
	public int pointIndex;// 顶部导航指示值
	/**
	 * The explicit false matches a boolean field's default, so removing the initializer changes
	 * nothing.
	 */
	public boolean isPointIndexStart = false;
	public boolean isPointIndexEnd = false;

}
