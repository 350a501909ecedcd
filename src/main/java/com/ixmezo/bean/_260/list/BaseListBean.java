/*
 * Serializable data holder for one list response: a head, coupon and gallery lists, a product
 * list, title bar strings and several text values, plus operat, result and sysTime at the end. It
 * has no logic, and each accessor reads or writes its field directly. Getters return the stored
 * objects themselves, so changes to a returned list show up in the bean.
 */
package com.ixmezo.bean._260.list;

import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean.main.ModelOneBean;
import com.ixmezo.bean.product.BlackFive;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseListBean implements Serializable{
	/**
	 * A fixed stream id lets serialized instances stay readable for as long as the field layout
	 * remains compatible.
	 */
	private static final long serialVersionUID = 7220333737829221L;
    private ListHeadBean head;
    private ArrayList<ListCouponInfo> coupon;
    private ModelOneBean modelOne;
    private ArrayList<GalleryBean> gallery;
    private String recommend;
    /**
     * count and isSpecialAct are held as strings, so callers must parse them before using them as
     * a number or a flag.
     */
    private String count;
    private String isSpecialAct;
    private ArrayList<ListProductBean> productList;
    private ArrayList<String> titleBar;
    private BlackFive blankFive;
    private String licenceButtonTitle;
    private String virtualAreaDesc;
    
    
    public String getIsSpecialAct() {
		return isSpecialAct;
	}
	public void setIsSpecialAct(String isSpecialAct) {
		this.isSpecialAct = isSpecialAct;
	}
	public ArrayList<String> getTitleBar() {
		return titleBar;
	}
	public void setTitleBar(ArrayList<String> titleBar) {
		this.titleBar = titleBar;
	}
	public ListHeadBean getHead() {
		return head;
	}
	public void setHead(ListHeadBean head) {
		this.head = head;
	}
	public ArrayList<ListCouponInfo> getCoupon() {
		return coupon;
	}
	public void setCoupon(ArrayList<ListCouponInfo> coupon) {
		this.coupon = coupon;
	}
	public ModelOneBean getModelOne() {
		return modelOne;
	}
	public void setModelOne(ModelOneBean modelOne) {
		this.modelOne = modelOne;
	}
	public ArrayList<GalleryBean> getGallery() {
		return gallery;
	}
	public void setGallery(ArrayList<GalleryBean> gallery) {
		this.gallery = gallery;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public ArrayList<ListProductBean> getProductList() {
		return productList;
	}
	public void setProductList(ArrayList<ListProductBean> productList) {
		this.productList = productList;
	}
	public BlackFive getBlankFive() {
		return blankFive;
	}
	public void setBlankFive(BlackFive blankFive) {
		this.blankFive = blankFive;
	}
	public String getLicenceButtonTitle() {
		return licenceButtonTitle;
	}
	public void setLicenceButtonTitle(String licenceButtonTitle) {
		this.licenceButtonTitle = licenceButtonTitle;
	}
	public String getVirtualAreaDesc() {
		return virtualAreaDesc;
	}
	public void setVirtualAreaDesc(String virtualAreaDesc) {
		this.virtualAreaDesc = virtualAreaDesc;
	}
	

	/**
	 * These three fields have getters but no setters in this class, so they stay null unless
	 * something writes fields directly, as Java deserialization does.
	 */
	private OperatBean operat;
	private ResultBean result;
	private String sysTime;

	public OperatBean getOperat() {
		return operat;
	}
	public ResultBean getResult() {
		return result;
	}
	public String getSysTime() {
		return sysTime;
	}
}
