/*
 * Product shown under a freight rule. Its sku, name, brand, picture, price and quantity are
 * read-only strings. Callers set the display fields afterwards: a title, the total freight with
 * its description, and three flags for showing the title, a divider line and the total.
 */
package com.ixmezo.bean.order._2917;

import java.io.Serializable;

/**
 * 运费策略下的商品
 */
public class ProductCarriageBean implements Serializable {
	private static final long serialVersionUID = 665758773111272106L;
	private String skuNo;
	private String productName;
	private String brandNameEN;
	private String pic;
	private String price;
	private String quantity;
	private String title;
	private String totalFreight;
	private String totalFreightDesc;
	/**
	 * The accessors are isShowTitle and setShowTitle, so JavaBeans tools that derive property
	 * names from accessors see showTitle, showLine and showTotalFreight rather than the field
	 * names.
	 */
	private boolean isShowTitle;
	private boolean isShowLine;
	private boolean isShowTotalFreight;

	public String getSkuNo() {
		return skuNo;
	}
	public String getProductName() {
		return productName;
	}
	public String getBrandNameEN() {
		return brandNameEN;
	}
	public String getPic() {
		return pic;
	}
	public String getPrice() {
		return price;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTotalFreight() {
		return totalFreight;
	}
	public void setTotalFreight(String totalFreight) {
		this.totalFreight = totalFreight;
	}
	public String getTotalFreightDesc() {
		return totalFreightDesc;
	}
	public void setTotalFreightDesc(String totalFreightDesc) {
		this.totalFreightDesc = totalFreightDesc;
	}
	public boolean isShowTitle() {
		return isShowTitle;
	}
	public void setShowTitle(boolean isShowTitle) {
		this.isShowTitle = isShowTitle;
	}
	public boolean isShowLine() {
		return isShowLine;
	}
	public void setShowLine(boolean isShowLine) {
		this.isShowLine = isShowLine;
	}
	public boolean isShowTotalFreight() {
		return isShowTotalFreight;
	}
	public void setShowTotalFreight(boolean isShowTotalFreight) {
		this.isShowTotalFreight = isShowTotalFreight;
	}
}
