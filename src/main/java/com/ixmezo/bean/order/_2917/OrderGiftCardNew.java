/*
 * Gift card block of the submit-order page: load and show markers, title, validity, balance,
 * usable amount, button state and prompt. The amounts are strings, so parse them before doing
 * arithmetic; any field may be null.
 */
package com.ixmezo.bean.order._2917;

/**
 * 提交订单页礼品卡模块
 */
public class OrderGiftCardNew {
	private String isLoad;
	private String isShow;
	private String title;
	private String valid;
	private String balance;
	private String canUseAmount;
	private String buttonStatus;
	private String prompt;

	public String getIsLoad() {
		return isLoad;
	}
	public String getIsShow() {
		return isShow;
	}
	public String getTitle() {
		return title;
	}
	public String getValid() {
		return valid;
	}
	public String getBalance() {
		return balance;
	}
	public String getCanUseAmount() {
		return canUseAmount;
	}
	public String getButtonStatus() {
		return buttonStatus;
	}
	public String getPrompt() {
		return prompt;
	}
}
