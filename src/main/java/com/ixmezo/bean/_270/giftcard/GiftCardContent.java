/*
 * Holds the gift card product list as ListProductBean entries, returned as stored.
 */
package com.ixmezo.bean._270.giftcard;

import com.ixmezo.bean._260.list.ListProductBean;

import java.util.ArrayList;

/**
 * 礼品卡
 */
public class GiftCardContent {
	private ArrayList<ListProductBean> productList;

	public ArrayList<ListProductBean> getProductList() {
		return productList;
	}
}
