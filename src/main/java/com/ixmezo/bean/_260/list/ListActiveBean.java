/*
 * Serializable row model: boolean flags named for views (isHeadView, isCouponView, isProductView,
 * isConditionView, isEmptyView) sit beside fields holding a head, a coupon list, filter
 * attributes, a condition list and a product array. A second group of flags covers orderings: new,
 * hot, price up or down, default, filter up or down and abroad. All flags are independent
 * booleans, and setting one never clears another, so whoever builds rows keeps them consistent.
 */
package com.ixmezo.bean._260.list;

import com.ixmezo.bean.product.AttributeBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ListActiveBean implements Serializable {

	private static final long serialVersionUID = -4886277337908444257L;
	/**
	 * Reference fields start null, and getters hand back whatever was stored, including null.
	 */
	private ListHeadBean mListHeadBean;
	private ArrayList<ListCouponInfo> mCouponList;
	private ArrayList<AttributeBean> mAttributes;
	/**
	 * The array's length is whatever the caller passes, since neither the field nor its setter
	 * checks it.
	 */
	private ListProductBean[] mDoubleProduct;
	private boolean isHeadView;
	private boolean isCouponView;
	private boolean isProductView;
	private boolean isConditionView;
	private boolean isEmptyView;
	/**
	 * isShowLine starts true and every other flag false, so a new row shows its line by default.
	 */
	private boolean isShowLine = true;
	private boolean isShowTextViewSelected = false;
	private boolean isShowFilterSelected = false;

	private boolean isShowBlankView;

	public boolean isShowBlankView() {
		return isShowBlankView;
	}

	public void setShowBlankView(boolean isShowBlankView) {
		this.isShowBlankView = isShowBlankView;
	}

	public boolean isShowFilterSelected() {
		return isShowFilterSelected;
	}

	public void setShowFilterSelected(boolean isShowFilterSelected) {
		this.isShowFilterSelected = isShowFilterSelected;
	}

	public boolean isShowTextViewSelected() {
		return isShowTextViewSelected;
	}

	public void setShowTextViewSelected(boolean isShowTextViewSelected) {
		this.isShowTextViewSelected = isShowTextViewSelected;
	}

	public boolean isShowLine() {
		return isShowLine;
	}

	public void setShowLine(boolean isShowLine) {
		this.isShowLine = isShowLine;
	}

	public boolean isEmptyView() {
		return isEmptyView;
	}

	public void setEmptyView(boolean isEmptyView) {
		this.isEmptyView = isEmptyView;
	}

	public ListHeadBean getmListHeadBean() {
		return mListHeadBean;
	}

	public void setmListHeadBean(ListHeadBean mListHeadBean) {
		this.mListHeadBean = mListHeadBean;
	}

	public ArrayList<ListCouponInfo> getmCouponList() {
		return mCouponList;
	}

	public void setmCouponList(ArrayList<ListCouponInfo> mCouponList) {
		this.mCouponList = mCouponList;
	}

	public ArrayList<AttributeBean> getmAttributes() {
		return mAttributes;
	}

	public void setmAttributes(ArrayList<AttributeBean> mAttributes) {
		this.mAttributes = mAttributes;
	}

	public ListProductBean[] getmDoubleProduct() {
		return mDoubleProduct;
	}

	/**
	 * Stores the caller's array itself, so later writes to that array show up here.
	 */
	public void setmDoubleProduct(ListProductBean[] mDoubleProduct) {
		this.mDoubleProduct = mDoubleProduct;
	}

	public boolean isHeadView() {
		return isHeadView;
	}

	public void setHeadView(boolean isHeadView) {
		this.isHeadView = isHeadView;
	}

	public boolean isCouponView() {
		return isCouponView;
	}

	public void setCouponView(boolean isCouponView) {
		this.isCouponView = isCouponView;
	}

	public boolean isConditionView() {
		return isConditionView;
	}

	public void setConditionView(boolean isConditionView) {
		this.isConditionView = isConditionView;
	}

	public boolean isProductView() {
		return isProductView;
	}

	public void setProductView(boolean isProductView) {
		this.isProductView = isProductView;
	}

	/**
	 * The ordering flags below all start false; switching the ordering requires the caller to
	 * clear the previous flag itself.
	 */
	private ArrayList<ListConditionBean> conditionList;
	private boolean isByNew;
	private boolean isByHot;
	private boolean isByPriceUp;
	private boolean isByPriceDown;
	private boolean isByDefault;
	private boolean isByFilterUp;
	private boolean isByFilterDown;

	public ArrayList<ListConditionBean> getConditionList() {
		return conditionList;
	}
	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setConditionList(ArrayList<ListConditionBean> conditionList) {
		this.conditionList = conditionList;
	}
	public boolean isByNew() {
		return isByNew;
	}
	public void setByNew(boolean isByNew) {
		this.isByNew = isByNew;
	}
	public boolean isByHot() {
		return isByHot;
	}
	public void setByHot(boolean isByHot) {
		this.isByHot = isByHot;
	}
	public boolean isByPriceUp() {
		return isByPriceUp;
	}
	public void setByPriceUp(boolean isByPriceUp) {
		this.isByPriceUp = isByPriceUp;
	}
	public boolean isByPriceDown() {
		return isByPriceDown;
	}
	public void setByPriceDown(boolean isByPriceDown) {
		this.isByPriceDown = isByPriceDown;
	}
	public boolean isByDefault() {
		return isByDefault;
	}
	public void setByDefault(boolean isByDefault) {
		this.isByDefault = isByDefault;
	}
	public boolean isByFilterUp() {
		return isByFilterUp;
	}
	public void setByFilterUp(boolean isByFilterUp) {
		this.isByFilterUp = isByFilterUp;
	}
	public boolean isByFilterDown() {
		return isByFilterDown;
	}
	public void setByFilterDown(boolean isByFilterDown) {
		this.isByFilterDown = isByFilterDown;
	}

	/**
	 * This is another independent flag, false until it is set.
	 */
	private boolean isByAbroad;

	public boolean isByAbroad() {
		return isByAbroad;
	}

	public void setByAbroad(boolean isByAbroad) {
		this.isByAbroad = isByAbroad;
	}
}
