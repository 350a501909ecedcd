/*
 * Groups two product beans so that one list row can show two products side by side. The same row
 * type can instead mark a group header with an image id and text. A flag records whether the row
 * sets up its own click animation listener.
 */
package com.ixmezo.bean.product;

import java.io.Serializable;

/**
 * 
 * ClassName: ProductNewItemDoubleBean
 * 
 * @Description: 产品列表双项Bean
 */
public class ProductNewItemDoubleBean implements Serializable {

	private static final long serialVersionUID = -1668214756914401665L;

	/**
	 * Either item may be left null when a row does not hold two products.
	 */
	private ProductNewBean mItemBean_1;// 第一个Bean

	private ProductNewBean mItemBean_2;// 第二个Bean

	private boolean isGroup = false;// 是否是分组;

	/**
	 * An int with no initial value, so it stays 0 until setGroupImgId is called.
	 */
	private int groupImgId;// 图片id

	private String groupTxt;// 文字内容

	/**
	 * Starts false, and stays false unless setClick(true) is called.
	 */
	private boolean isClick = false;// 是否为自己设置动画点击监听 默认值是false

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public int getGroupImgId() {
		return groupImgId;
	}

	public void setGroupImgId(int groupImgId) {
		this.groupImgId = groupImgId;
	}

	public String getGroupTxt() {
		return groupTxt;
	}

	public void setGroupTxt(String groupTxt) {
		this.groupTxt = groupTxt;
	}

	public ProductNewBean getmItemBean_1() {
		return mItemBean_1;
	}

	public void setmItemBean_1(ProductNewBean mItemBean_1) {
		this.mItemBean_1 = mItemBean_1;
	}

	public ProductNewBean getmItemBean_2() {
		return mItemBean_2;
	}

	public void setmItemBean_2(ProductNewBean mItemBean_2) {
		this.mItemBean_2 = mItemBean_2;
	}

}
