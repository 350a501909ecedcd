/*
 * Describes one product filter attribute. It carries the data received for it (name, description,
 * selectable values and value groups) alongside view state that the screen changes as the user
 * picks values. That view state covers two price slider positions and several flags for a
 * three-level linked selection. Every member is a plain field behind a getter and setter; the
 * class holds no logic that ties the fields together.
 */
package com.ixmezo.bean.product;

import java.util.ArrayList;

/**
 * 
 * ClassName: AttributeBean
 * 
 * @Description: 属性Bean
 */
public class AttributeBean {
	private String name;// 属性名称

	/**
	 * Kept as a String, so callers must compare against the text "1" or "0" rather than a number
	 * or boolean.
	 */
	private String isMultiSelect;// 是否可多选 1：多选 0：单选

	private String desc;// 属性描述

	/**
	 * Each entry is one selectable value of this attribute; the list is stored by reference, and
	 * is null until setValue runs.
	 */
	private ArrayList<AttributeValueBean> value;// 属性值列表

	private ArrayList<FilterGroupBean> group;// 过滤数据分组

	/**
	 * Starts at -1, which is not a valid list index, so no left price position counts as chosen
	 * until setLeftPriceIndex is called.
	 */
	private int leftPriceIndex = -1;// 左侧价格选中下标

	/**
	 * Starts at -1 for the same reason as the left index; the two indices are set independently,
	 * and nothing here keeps them in order.
	 */
	private int rightPriceIndex = -1;// 右侧价格选中下标

	/**
	 * Starts true, unlike the other flags below, which start false.
	 */
	private boolean isPriceFirstShow = true;// 是否是价格第一次显示

	private boolean isItemPrice = false;// 是否是item价格控件,3级联动有用

	private boolean isSelecting = false;// 是否正在选择,3级联动有用

	private boolean isSelected = false;// 是否选择完成,3级联动有用

	private boolean isItemOther = false;// 是否是其他控件，3级联动有用

	private String dynamicName;// 动态属性名称

	private String selectedName;// 已选择的属性名称列表

	/**
	 * The accessors for the boolean flags are named isX and setX, with the leading "is" of the
	 * field name dropped from the setter.
	 */
	public boolean isPriceFirstShow() {
		return isPriceFirstShow;
	}

	public void setPriceFirstShow(boolean isPriceFirstShow) {
		this.isPriceFirstShow = isPriceFirstShow;
	}

	public int getLeftPriceIndex() {
		return leftPriceIndex;
	}

	public void setLeftPriceIndex(int leftPriceIndex) {
		this.leftPriceIndex = leftPriceIndex;
	}

	public int getRightPriceIndex() {
		return rightPriceIndex;
	}

	public void setRightPriceIndex(int rightPriceIndex) {
		this.rightPriceIndex = rightPriceIndex;
	}

	public String getDynamicName() {
		return dynamicName;
	}

	public void setDynamicName(String dynamicName) {
		this.dynamicName = dynamicName;
	}

	public String getSelectedName() {
		return selectedName;
	}

	public void setSelectedName(String selectedName) {
		this.selectedName = selectedName;
	}

	public boolean isSelecting() {
		return isSelecting;
	}

	public void setSelecting(boolean isSelecting) {
		this.isSelecting = isSelecting;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isItemPrice() {
		return isItemPrice;
	}

	public void setItemPrice(boolean isItemPrice) {
		this.isItemPrice = isItemPrice;
	}

	public boolean isItemOther() {
		return isItemOther;
	}

	public void setItemOther(boolean isItemOther) {
		this.isItemOther = isItemOther;
	}

	public String getIsMultiSelect() {
		return isMultiSelect;
	}

	public void setIsMultiSelect(String isMultiSelect) {
		this.isMultiSelect = isMultiSelect;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public ArrayList<AttributeValueBean> getValue() {
		return value;
	}

	public void setValue(ArrayList<AttributeValueBean> value) {
		this.value = value;
	}

	public ArrayList<FilterGroupBean> getGroup() {
		return group;
	}

	public void setGroup(ArrayList<FilterGroupBean> group) {
		this.group = group;
	}

}
