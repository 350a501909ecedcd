/*
 * Root of cart data: activity groups in cartList, a nested list of further CartContent objects in
 * abroad, section titles, prompts, a quantity limit and totals as text, a select-all flag and a
 * CartContentBuyPrime block.
 */
package com.ixmezo.bean._270.cart;

import java.util.ArrayList;

/**
 * 购物车
 */
public class CartContent {
	private ArrayList<CartContentActivity> cartList;
	/**
	 * Elements have this same type, so the structure can nest; code walking it must recurse or
	 * stop at a chosen depth.
	 */
	private ArrayList<CartContent> abroad;
	private String domesticTitle;
	private String abroadTitle;
	private String customsPrompt;
	private String prompt;
	private String maxQuantity;
	/**
	 * Amounts are text; parse them before adding or comparing.
	 */
	private String totalAmount;
	private String totalAmountDesc;
	private String spareAmount;
	private String totalSettlement;
	/**
	 * The only field with a setter, so select-all state can change in place without rebuilding the
	 * cart.
	 */
	private String isCheckedAll;
	private CartContentBuyPrime buyPrime;

	public ArrayList<CartContentActivity> getCartList() {
		return cartList;
	}
	public ArrayList<CartContent> getAbroad() {
		return abroad;
	}
	public String getDomesticTitle() {
		return domesticTitle;
	}
	public String getAbroadTitle() {
		return abroadTitle;
	}
	public String getCustomsPrompt() {
		return customsPrompt;
	}
	public String getPrompt() {
		return prompt;
	}
	public String getMaxQuantity() {
		return maxQuantity;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public String getTotalAmountDesc() {
		return totalAmountDesc;
	}
	public String getSpareAmount() {
		return spareAmount;
	}
	public String getTotalSettlement() {
		return totalSettlement;
	}
	public String getIsCheckedAll() {
		return isCheckedAll;
	}
	public void setIsCheckedAll(String isCheckedAll) {
		this.isCheckedAll = isCheckedAll;
	}
	public CartContentBuyPrime getBuyPrime() {
		return buyPrime;
	}
}
