/*
 * Row model that can stand for a cart product, a group header or a totals line. Product fields
 * have only getters, except quantity, maxQuantity and isChecked, while the layout fields
 * (viewType, countryType, the three index fields, topLineType and the two bottom flags) and the
 * copied group and cart values all have setters. The group fields and click match the fields of
 * CartContentActivity, and domesticTitle through isCheckedAll match fields of CartContent, so a
 * row holds its group's and the cart's values without a reference to either. Int fields start at 0
 * and booleans at false until set.
 */
package com.ixmezo.bean._270.cart;

import com.ixmezo.bean._290.orderList.ProductAttribute;

import java.util.ArrayList;

/**
 * 购物车商品及分组、合计等行
 */
public class CartContentActivityProduct {
	private String cartDetailId;
	private String sku;
	private String spu;
	private String name;
	/**
	 * count and quantity are separate fields; only quantity can be changed here, so a quantity
	 * edit leaves count as it was.
	 */
	private String count;
	private String quantity;
	private String maxQuantity;
	/**
	 * isChecked and valid are text flags compared as strings; isChecked has a setter so selection
	 * can be changed on the row itself.
	 */
	private String isChecked;
	private String valid;
	private ArrayList<ProductAttribute> attribute;
	/**
	 * viewType and countryType are plain ints with no range check; any value set is kept as given,
	 * and a row never set reads 0.
	 */
	private int viewType;
	private int countryType;
	/**
	 * activityIndex, productIndex and checkIndex default to 0, so a row whose indexes were never
	 * set reads 0 for all three and cannot be told apart by them.
	 */
	private int activityIndex;
	private int productIndex;
	private int checkIndex;
	private String brand;
	private String pic;
	private String price;
	private String priceTag;
	private String countryPic;
	private String msgType;
	/**
	 * topLineType defaults to 0 and is not checked against any range.
	 */
	private int topLineType;
	/**
	 * Boolean accessors follow the bean pattern: isShowBottomLine() reads and setShowBottomLine()
	 * writes; both flags start false.
	 */
	private boolean isShowBottomLine;
	private boolean isShowBottomDivider;
	/**
	 * Group fields are copies: changing a CartContentActivity afterwards does not update them, and
	 * setting them here does not change the group.
	 */
	private String groupId;
	private String groupPromoId;
	private String groupTitle;
	private String groupHeader;
	private String groupPromoTag;
	private String click;
	/**
	 * Cart-level copies of CartContent values; like the group fields they are independent text
	 * snapshots.
	 */
	private String domesticTitle;
	private String abroadTitle;
	private String customsPrompt;
	/**
	 * Amounts are text; parse them before adding or comparing.
	 */
	private String totalAmount;
	private String spareAmount;
	private String totalSettlement;
	private String isCheckedAll;

	public String getCartDetailId() {
		return cartDetailId;
	}
	public String getSku() {
		return sku;
	}
	public String getSpu() {
		return spu;
	}
	public String getName() {
		return name;
	}
	public String getCount() {
		return count;
	}
	public String getQuantity() {
		return quantity;
	}
	/**
	 * Replaces the stored text without parsing it or checking it against maxQuantity.
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getMaxQuantity() {
		return maxQuantity;
	}
	public void setMaxQuantity(String maxQuantity) {
		this.maxQuantity = maxQuantity;
	}
	public String getIsChecked() {
		return isChecked;
	}
	/**
	 * Stores the new flag as given; the row's isCheckedAll copy is not updated with it.
	 */
	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}
	public String getValid() {
		return valid;
	}
	public ArrayList<ProductAttribute> getAttribute() {
		return attribute;
	}
	public int getViewType() {
		return viewType;
	}
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	public int getCountryType() {
		return countryType;
	}
	public void setCountryType(int countryType) {
		this.countryType = countryType;
	}
	public int getActivityIndex() {
		return activityIndex;
	}
	public void setActivityIndex(int activityIndex) {
		this.activityIndex = activityIndex;
	}
	public int getProductIndex() {
		return productIndex;
	}
	public void setProductIndex(int productIndex) {
		this.productIndex = productIndex;
	}
	public int getCheckIndex() {
		return checkIndex;
	}
	public void setCheckIndex(int checkIndex) {
		this.checkIndex = checkIndex;
	}
	public String getBrand() {
		return brand;
	}
	public String getPic() {
		return pic;
	}
	public String getPrice() {
		return price;
	}
	public String getPriceTag() {
		return priceTag;
	}
	public String getCountryPic() {
		return countryPic;
	}
	public String getMsgType() {
		return msgType;
	}
	public int getTopLineType() {
		return topLineType;
	}
	public void setTopLineType(int topLineType) {
		this.topLineType = topLineType;
	}
	public boolean isShowBottomLine() {
		return isShowBottomLine;
	}
	public void setShowBottomLine(boolean isShowBottomLine) {
		this.isShowBottomLine = isShowBottomLine;
	}
	public boolean isShowBottomDivider() {
		return isShowBottomDivider;
	}
	public void setShowBottomDivider(boolean isShowBottomDivider) {
		this.isShowBottomDivider = isShowBottomDivider;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setGroupPromoId(String groupPromoId) {
		this.groupPromoId = groupPromoId;
	}
	public String getGroupTitle() {
		return groupTitle;
	}
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
	public String getGroupHeader() {
		return groupHeader;
	}
	public void setGroupHeader(String groupHeader) {
		this.groupHeader = groupHeader;
	}
	public String getGroupPromoTag() {
		return groupPromoTag;
	}
	public void setGroupPromoTag(String groupPromoTag) {
		this.groupPromoTag = groupPromoTag;
	}
	public void setClick(String click) {
		this.click = click;
	}
	public String getDomesticTitle() {
		return domesticTitle;
	}
	public void setDomesticTitle(String domesticTitle) {
		this.domesticTitle = domesticTitle;
	}
	public String getAbroadTitle() {
		return abroadTitle;
	}
	public void setAbroadTitle(String abroadTitle) {
		this.abroadTitle = abroadTitle;
	}
	public String getCustomsPrompt() {
		return customsPrompt;
	}
	public void setCustomsPrompt(String customsPrompt) {
		this.customsPrompt = customsPrompt;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getSpareAmount() {
		return spareAmount;
	}
	public void setSpareAmount(String spareAmount) {
		this.spareAmount = spareAmount;
	}
	public String getTotalSettlement() {
		return totalSettlement;
	}
	public void setTotalSettlement(String totalSettlement) {
		this.totalSettlement = totalSettlement;
	}
	public String getIsCheckedAll() {
		return isCheckedAll;
	}
	public void setIsCheckedAll(String isCheckedAll) {
		this.isCheckedAll = isCheckedAll;
	}
}
