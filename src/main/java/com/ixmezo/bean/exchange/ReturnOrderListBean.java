/*
 * One item in the return and exchange list: order and product identifiers, display fields,
 * attributes, and the state of its return application. The product fields mirror those of
 * ProductBeanNew and reuse ProductAttribute. Here, though, every field is filled through setters
 * rather than by a JSON factory. The return-state flags are strings, while isShowCutLine is a
 * boolean.
 */
package com.ixmezo.bean.exchange;

import com.ixmezo.bean._290.orderList.ProductAttribute;

import java.util.ArrayList;

/**
 * 退换货商品
 */
public class ReturnOrderListBean {
	/**
	 * Identifiers of the order, the order line, the product and its SKU, all kept as strings.
	 */
	private String orderNo;
	private String orderDetailNo;
	private String productNo;
	private String skuNo;
	private String productName;
	private String brandNameEN;
	private String pic;
	/**
	 * Price and quantity each have their own title string, as in ProductBeanNew.
	 */
	private String priceTitle;
	private String price;
	private String quantityTitle;
	private String quantity;
	private ArrayList<ProductAttribute> attribute;
	/**
	 * Return identifiers and the status and reason texts; each stays null until its setter runs.
	 */
	private String returnId;
	private String applyId;
	private String statusDesc;
	private String reasonDesc;
	/**
	 * returnExchangeTag, isAddLogistics and isCanRepeat have setters but no getters here, so they
	 * can be written through this class but not read back.
	 */
	private String returnExchangeTag;
	private String isAddLogistics;
	private String isCanCancle;
	private String isCanRepeat;
	private String isShowReson;
	/**
	 * A boolean, unlike the string flags above it, set through setShowCutLine. It is false until
	 * that setter is called.
	 */
	private boolean isShowCutLine;

	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getOrderDetailNo() {
		return orderDetailNo;
	}
	public void setOrderDetailNo(String orderDetailNo) {
		this.orderDetailNo = orderDetailNo;
	}
	public String getProductNo() {
		return productNo;
	}
	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}
	public String getSkuNo() {
		return skuNo;
	}
	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getBrandNameEN() {
		return brandNameEN;
	}
	public void setBrandNameEN(String brandNameEN) {
		this.brandNameEN = brandNameEN;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPriceTitle() {
		return priceTitle;
	}
	public void setPriceTitle(String priceTitle) {
		this.priceTitle = priceTitle;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getQuantityTitle() {
		return quantityTitle;
	}
	public void setQuantityTitle(String quantityTitle) {
		this.quantityTitle = quantityTitle;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public ArrayList<ProductAttribute> getAttribute() {
		return attribute;
	}
	/**
	 * Stores the given list itself rather than a copy, so later changes to that list are visible
	 * through getAttribute.
	 */
	public void setAttribute(ArrayList<ProductAttribute> attribute) {
		this.attribute = attribute;
	}
	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}
	public void setReturnExchangeTag(String returnExchangeTag) {
		this.returnExchangeTag = returnExchangeTag;
	}
	public void setIsAddLogistics(String isAddLogistics) {
		this.isAddLogistics = isAddLogistics;
	}
	public void setIsCanCancle(String isCanCancle) {
		this.isCanCancle = isCanCancle;
	}
	public void setIsCanRepeat(String isCanRepeat) {
		this.isCanRepeat = isCanRepeat;
	}
	public void setIsShowReson(String isShowReson) {
		this.isShowReson = isShowReson;
	}
	public void setShowCutLine(boolean isShowCutLine) {
		this.isShowCutLine = isShowCutLine;
	}
	public String getReturnId() {
		return returnId;
	}
	public String getApplyId() {
		return applyId;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	public String getReasonDesc() {
		return reasonDesc;
	}
	public String getIsCanCancle() {
		return isCanCancle;
	}
	public String getIsShowReson() {
		return isShowReson;
	}
	public boolean isShowCutLine() {
		return isShowCutLine;
	}
}
