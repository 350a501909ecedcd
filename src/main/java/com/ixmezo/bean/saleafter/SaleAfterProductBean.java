/*
 * Identifies one after-sale product line by its product, sku and order-detail numbers. Every field
 * is a read-only string, including canReturnQuantity, which needs parsing before it is compared
 * with a requested count.
 */
package com.ixmezo.bean.saleafter;

/**
 * 售后商品
 */
public class SaleAfterProductBean {
	private String productNo;
	private String productName;
	private String skuNo;
	private String orderDetailNo;
	private String canReturnQuantity;

	public String getProductNo() {
		return productNo;
	}
	public String getProductName() {
		return productName;
	}
	public String getSkuNo() {
		return skuNo;
	}
	public String getOrderDetailNo() {
		return orderDetailNo;
	}
	public String getCanReturnQuantity() {
		return canReturnQuantity;
	}
}
