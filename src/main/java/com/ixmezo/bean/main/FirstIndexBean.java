/*
 * Holds the parsed home-page data: advert URLs and switches, activity, new-goods, gallery,
 * template, coupon, countdown and VIP sections, plus boolean flags such as isGallery and
 * isProduct. Every member is a plain getter or setter with no checks, so nothing keeps a flag in
 * step with its data. Because it implements Serializable, every non-null object it references must
 * also be serializable for writing to succeed.
 */
package com.ixmezo.bean.main;

import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean._270.main.NewGoodsBean290;
import com.ixmezo.bean._270.main.SubjectBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页 对应json数据
 */
public class FirstIndexBean implements Serializable {

	/**
	 * Fixed serial version; changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1658083212322237443L;
	/**
	 * adURL/showAD and allAdURL/isShowAD are two separate pairs of advert fields, and no method
	 * copies one into the other.
	 */
	private String adURL;
	private String showAD;

	private String allAdURL;

	public void setAllAdURL(String allAdURL) {
		this.allAdURL = allAdURL;
	}

	/**
	 * This setter uses the full isShowAD name, unlike setShowAD below, so the two setters update
	 * different fields.
	 */
	public void setIsShowAD(String isShowAD) {
		this.isShowAD = isShowAD;
	}

	private String isShowAD;

	public String getAllAdURL() {
		return allAdURL;
	}

	public String getIsShowAD() {

		return isShowAD;
	}

	public String getShowAD() {
		return showAD;
	}

	public void setShowAD(String showAD) {
		this.showAD = showAD;
	}



	public String getAdURL() {
		return adURL;
	}

	public void setAdURL(String adURL) {
		this.adURL = adURL;
	}
	
	/**
	 * 首页活动模块
	 */
	private SubjectBaseBean subjects;

	/**
	 * 首页活动模块上方标题
	 */

	private String activitiesName;

	/**
	 * A plain array rather than a list; it is null until set, and the getter returns the same
	 * array, so changes a caller makes to it show up here.
	 */
	private ListProductBean[] productList;

	public ListProductBean[] getProductList() {
		return productList;
	}

	public void setProductList(ListProductBean[] productList) {
		this.productList = productList;
	}

	/**
	 * Defaults to 0 when never set, and no range is checked.
	 */
	private int actGroupPotion;

	public int getActGroupPotion() {
		return actGroupPotion;
	}

	public void setActGroupPotion(int actGroupPotion) {
		this.actGroupPotion = actGroupPotion;
	}

	/**
	 * 首页新品专区模块上方的title
	 */

	private String newActivitiesName;

	/**
	 * Shares the setNewGoods name with the boolean isNewGoods flag; the two overloads differ only
	 * by parameter type, so the argument type decides which field changes.
	 */
	private NewGoodsBean290 newGoods;

	/**
	 * 首页专场模块
	 */
	private ArrayList<MainActivityBean> newActivities;

	public NewGoodsBean290 getNewGoods() {
		return newGoods;
	}

	/*
	 * 首页最热专区模块
	 */
	private ArrayList<MainActivityBean> activities;

	public ArrayList<MainActivityBean> getActivities() {
		return activities;
	}

	public void setActivities(ArrayList<MainActivityBean> activities) {
		this.activities = activities;
	}

	public SubjectBaseBean getSubjects() {
		return subjects;
	}

	public void setSubjects(SubjectBaseBean subjects) {
		this.subjects = subjects;
	}

	public void setNewGoods(NewGoodsBean290 newGoods) {
		this.newGoods = newGoods;
	}

	/**
	 * A single MainActivityBean kept apart from the activities and newActivities lists; nothing
	 * here links it to either list.
	 */
	private MainActivityBean mainActivityBean;

	public MainActivityBean getMainActivityBean() {
		return mainActivityBean;
	}

	public void setMainActivityBean(MainActivityBean mainActivityBean) {
		this.mainActivityBean = mainActivityBean;
	}

	/**
	 * setGallery is overloaded like setNewGoods: an ArrayList argument sets this field and a
	 * boolean sets isGallery.
	 */
	private ArrayList<GalleryBean> gallery;

	public ArrayList<GalleryBean> getGallery() {
		return gallery;
	}

	public void setGallery(ArrayList<GalleryBean> gallery) {
		this.gallery = gallery;
	}

	private ArrayList<ModelOneListBean> modelOne;

	public ArrayList<ModelOneListBean> getModelOne() {
		return modelOne;
	}

	public void setModelOne(ArrayList<ModelOneListBean> modelOne) {
		this.modelOne = modelOne;
	}

	/**
	 * A single ModelOneListBean kept beside the modelOne list; it is not taken from that list.
	 */
	private ModelOneListBean modelOneListBean;

	public ModelOneListBean getModelOneListBean() {
		return modelOneListBean;
	}

	public void setModelOneListBean(ModelOneListBean modelOneListBean) {
		this.modelOneListBean = modelOneListBean;
	}



	/**
	 * Every is* flag below defaults to false and changes only through its setter; none is computed
	 * from the data fields, so for example isProduct stays false after setProductList.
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

	private boolean isSubject;

	public boolean isSubject() {
		return isSubject;
	}

	public void setSubject(boolean isSubject) {
		this.isSubject = isSubject;
	}

	private boolean isActivity;

	public boolean isActivity() {
		return isActivity;
	}

	public void setActivity(boolean isActivity) {
		this.isActivity = isActivity;
	}

	private boolean isProduct;

	public boolean isProduct() {
		return isProduct;
	}

	public void setProduct(boolean isProduct) {
		this.isProduct = isProduct;
	}

	private boolean isScroll;

	public boolean isScroll() {
		return isScroll;
	}

	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	private boolean isNewGoods;

	/**
	 * 是否需要显示新品展示
	 */
	public boolean isNewGoods() {
		return isNewGoods;
	}

	public void setNewGoods(boolean isNewGoods) {
		this.isNewGoods = isNewGoods;
	}

	public String getActivitiesName() {
		return activitiesName;
	}

	public void setActivitiesName(String activitiesName) {
		this.activitiesName = activitiesName;
	}

	public String getNewActivitiesName() {
		return newActivitiesName;
	}

	public void setNewActivitiesName(String newActivitiesName) {
		this.newActivitiesName = newActivitiesName;
	}

	public ArrayList<MainActivityBean> getNewActivities() {
		return newActivities;
	}

	public void setNewActivities(ArrayList<MainActivityBean> newActivities) {
		this.newActivities = newActivities;
	}



	/**
	 * Paired by name with isUserVipModel, but that is a separate field and setVipModel does not
	 * change it.
	 */
	private UserVipModelBean vipModel;

	public UserVipModelBean getVipModel() {
		return vipModel;
	}

	public void setVipModel(UserVipModelBean vipModel) {
		this.vipModel = vipModel;
	}

	private boolean isNewActivity;

	/*** 是否显示一集活动模块*/
	public boolean isNewActivity() {
		return isNewActivity;
	}

	public void setNewActivity(boolean isNewActivity) {
		this.isNewActivity = isNewActivity;
	}

	private boolean isUserVipModel;

	public boolean isUserVipModel() {
		return isUserVipModel;
	}

	public void setUserVipModel(boolean isUserVipModel) {
		this.isUserVipModel = isUserVipModel;
	}

	// 活动名是否显示
	private boolean isShowAcName;

	public boolean isShowAcName() {
		return isShowAcName;
	}

	public void setShowAcName(boolean isShowAcName) {
		this.isShowAcName = isShowAcName;
	}

	// 新品活动名是否显示
	private boolean isShowNewAcName;

	public boolean isShowNewAcName() {
		return isShowNewAcName;
	}

	public void setShowNewAcName(boolean isShowNewAcName) {
		this.isShowNewAcName = isShowNewAcName;
	}

	// 最左侧标题“推荐”是否显示
	private boolean isShowRecommendTitle;

	public boolean isShowRecommendTitle() {
		return isShowRecommendTitle;
	}

	public void setShowRecommendTitle(boolean isShowRecommendTitle) {
		this.isShowRecommendTitle = isShowRecommendTitle;
	}

	/**
	 * isCountDown and countDownInfo are set independently, so the flag can be true while
	 * countDownInfo is still null.
	 */
	private boolean isCountDown;// 是否显示倒计时模块
	private MainCountdownBean countDownInfo;// 倒计时模块详情

	public boolean isCountDown() {
		return isCountDown;
	}

	public void setCountDown(boolean isCountDown) {
		this.isCountDown = isCountDown;
	}

	public MainCountdownBean getCountDownInfo() {
		return countDownInfo;
	}

	public void setCountDownInfo(MainCountdownBean countDownInfo) {
		this.countDownInfo = countDownInfo;
	}




	/*
	 * 优惠券区域
	 */
	private ArrayList<ModelOneListBean> couponModel;
	/**
	 * 是否显示优惠券区域标题
	 */
	private boolean isCouponMode;

	/**
	 * 优惠券区域
	 */
	private ModelOneListBean couponModelListBean;

	/**
	 * Coupon data exists as both a list and a single couponModelListBean, with the isCouponMode
	 * flag beside them; each has its own setter and none updates another.
	 */
	public ArrayList<ModelOneListBean> getCouponModel() {
		return couponModel;
	}

	public void setCouponModel(ArrayList<ModelOneListBean> couponModel) {
		this.couponModel = couponModel;
	}

	public boolean isCouponMode() {
		return isCouponMode;
	}

	public void setCouponMode(boolean isCouponMode) {
		this.isCouponMode = isCouponMode;
	}


	public ModelOneListBean getCouponModelListBean() {
		return couponModelListBean;
	}

	public void setCouponModelListBean(ModelOneListBean couponModelListBean) {
		this.couponModelListBean = couponModelListBean;
	}


}
