package com.ixmezo.bean.exchange;

import java.io.Serializable;

/**
 * Serializable holder for the refund breakdown of a return: amount, gift-card and coupon parts, a
 * tip text, a rule URL and a close flag. All values, the amounts and the flag included, are kept
 * as strings with plain accessors and no parsing, so callers convert them and handle null
 * themselves.
 */
public class RefundAmount implements Serializable {
	private static final long serialVersionUID = -6579624732449754970L;
	
	private String returnAmount;
	
	private String returnGiftCards;
	
	private String returnCoupon;
	
	private String tips;
	
	private String ruleUrl;
	
	/**
	 * A string rather than a boolean; its values are not checked here.
	 */
	private String isClose;
	
	

	public String getIsClose() {
		return isClose;
	}

	public void setIsClose(String isClose) {
		this.isClose = isClose;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}

	public String getReturnAmount() {
		return returnAmount;
	}

	public void setReturnAmount(String returnAmount) {
		this.returnAmount = returnAmount;
	}

	public String getReturnGiftCards() {
		return returnGiftCards;
	}

	public void setReturnGiftCards(String returnGiftCards) {
		this.returnGiftCards = returnGiftCards;
	}

	public String getReturnCoupon() {
		return returnCoupon;
	}

	public void setReturnCoupon(String returnCoupon) {
		this.returnCoupon = returnCoupon;
	}
	
}
