/*
 * Plain holder of a user's buying summary: cart and order counts, member levels, gift card and
 * coupon figures. Each field starts with a default before any setter runs: counts "0", levels
 * "0001" and "0002", cardcount "1", and texts empty. Every number is kept as a string, so a caller
 * that does arithmetic must parse it first, for example Integer.parseInt on "0". The setters store
 * whatever they get, including null.
 */
package com.lib.api.bean;

/**
 * 用户购买信息（购物车数、各状态订单数、会员级别），字段名即服务器 JSON 的字段名；数字也以字符串保存。
 */
public class UserBuyInfo {

	private String cartgoodscount = "0"; // 购物车商品数
	private String waitpaycount = "0"; // 待付款订单数
	private String preparegoodscount = "0"; // 待发货订单数
	private String delivergoodscount = "0"; // 待收货订单数
	private String logisticsstatus = "0"; // 物流状态
	private String curlevel = "0001"; // 当前会员级别
	/**
	 * Starts as the empty string, not null, so it can be shown or compared without a null check
	 * until a setter replaces it.
	 */
	private String curleveldesc = "";
	private String curleveldiscount = "";
	private String nextlevel = "0002"; // 下一会员级别
	private String nextleveldesc = "";
	private String nextleveldiscount = "";
	/**
	 * Starts at "1", unlike the other counts, which start at "0".
	 */
	private String cardcount = "1"; // 礼品卡数
	/**
	 * Starts at "0"; exchangeurl after it starts empty. This class does not tie the two together.
	 */
	private String exchangeflag = "0";
	private String exchangeurl = "";
	private String unreadMsgCount = "0"; // 未读消息数
	private String unCommentGoodCount = "0"; // 待评价商品数
	private String giftCardBalance = "0"; // 礼品卡余额
	private String unusedticketcount = "0"; // 未用优惠券数

	public String getCartgoodscount() {
		return cartgoodscount;
	}

	/**
	 * Stores the value as given. A null argument replaces the "0" default, so the getter can
	 * return null afterwards.
	 */
	public void setCartgoodscount(String cartgoodscount) {
		this.cartgoodscount = cartgoodscount;
	}

	public String getWaitpaycount() {
		return waitpaycount;
	}

	public void setWaitpaycount(String waitpaycount) {
		this.waitpaycount = waitpaycount;
	}

	public String getPreparegoodscount() {
		return preparegoodscount;
	}

	public void setPreparegoodscount(String preparegoodscount) {
		this.preparegoodscount = preparegoodscount;
	}

	public String getDelivergoodscount() {
		return delivergoodscount;
	}

	public void setDelivergoodscount(String delivergoodscount) {
		this.delivergoodscount = delivergoodscount;
	}

	public String getLogisticsstatus() {
		return logisticsstatus;
	}

	public void setLogisticsstatus(String logisticsstatus) {
		this.logisticsstatus = logisticsstatus;
	}

	public String getCurlevel() {
		return curlevel;
	}

	public void setCurlevel(String curlevel) {
		// Replaces the "0001" default; no check keeps the value a four-digit code.
		this.curlevel = curlevel;
	}

	public String getCurleveldesc() {
		return curleveldesc;
	}

	public void setCurleveldesc(String curleveldesc) {
		this.curleveldesc = curleveldesc;
	}

	public String getCurleveldiscount() {
		return curleveldiscount;
	}

	public void setCurleveldiscount(String curleveldiscount) {
		this.curleveldiscount = curleveldiscount;
	}

	public String getNextlevel() {
		return nextlevel;
	}

	public void setNextlevel(String nextlevel) {
		this.nextlevel = nextlevel;
	}

	public String getNextleveldesc() {
		return nextleveldesc;
	}

	public void setNextleveldesc(String nextleveldesc) {
		this.nextleveldesc = nextleveldesc;
	}

	public String getNextleveldiscount() {
		return nextleveldiscount;
	}

	public void setNextleveldiscount(String nextleveldiscount) {
		this.nextleveldiscount = nextleveldiscount;
	}

	public String getCardcount() {
		return cardcount;
	}

	public void setCardcount(String cardcount) {
		this.cardcount = cardcount;
	}

	public String getExchangeflag() {
		return exchangeflag;
	}

	public void setExchangeflag(String exchangeflag) {
		this.exchangeflag = exchangeflag;
	}

	public String getExchangeurl() {
		return exchangeurl;
	}

	public void setExchangeurl(String exchangeurl) {
		this.exchangeurl = exchangeurl;
	}

	public String getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(String unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public String getUnCommentGoodCount() {
		return unCommentGoodCount;
	}

	public void setUnCommentGoodCount(String unCommentGoodCount) {
		this.unCommentGoodCount = unCommentGoodCount;
	}

	/**
	 * No setter is declared, so this value changes from "0" only through a direct field write,
	 * such as reflection.
	 */
	public String getGiftCardBalance() {
		return giftCardBalance;
	}

	/**
	 * Same as giftCardBalance: read-only here, with a "0" default.
	 */
	public String getUnusedticketcount() {
		return unusedticketcount;
	}
}
