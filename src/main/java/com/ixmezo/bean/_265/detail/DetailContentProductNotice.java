/*
 * Serializable holder for the notice section of a product detail: promotion, dispatch,
 * fast-dispatch and acceptance texts, payment entries and tags. Every accessor reads or writes one
 * field by reference with no checks, so each value stays null until set.
 */
package com.ixmezo.bean._265.detail;

import com.ixmezo.bean.GeneralForwardBean;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailContentProductNotice implements Serializable {
	private static final long serialVersionUID = 8360157300951130320L;
	private String salesPromotion;// 特卖促销信息
	/**
	 * Carries the same kind of information as salesPromotion but as a GeneralForwardBean; nothing
	 * here keeps the two consistent or prefers one.
	 */
	private GeneralForwardBean salesPromotionNew;// 特卖促销信息
	private String dispatching;// 配送说明
	private String fastDispatch;// 极速发,优先发
	private String acceptance;// 验货说明
	private ArrayList<DetailContentProductNoticePayment> payment;// 支付说明
	/**
	 * Holds DetailContentProductNoticeTag entries, a different type from the product-level tag
	 * list.
	 */
	private ArrayList<DetailContentProductNoticeTag> tag;

	public String getSalesPromotion() {
		return salesPromotion;
	}

	public void setSalesPromotion(String salesPromotion) {
		this.salesPromotion = salesPromotion;
	}

	public GeneralForwardBean getSalesPromotionNew() {
		return salesPromotionNew;
	}

	public void setSalesPromotionNew(GeneralForwardBean salesPromotionNew) {
		this.salesPromotionNew = salesPromotionNew;
	}

	public String getDispatching() {
		return dispatching;
	}

	public void setDispatching(String dispatching) {
		this.dispatching = dispatching;
	}

	public String getFastDispatch() {
		return fastDispatch;
	}

	public void setFastDispatch(String fastDispatch) {
		this.fastDispatch = fastDispatch;
	}

	public String getAcceptance() {
		return acceptance;
	}

	public void setAcceptance(String acceptance) {
		this.acceptance = acceptance;
	}

	public ArrayList<DetailContentProductNoticePayment> getPayment() {
		return payment;
	}

	public void setPayment(
			ArrayList<DetailContentProductNoticePayment> payment) {
		this.payment = payment;
	}

	public ArrayList<DetailContentProductNoticeTag> getTag() {
		return tag;
	}

	public void setTag(ArrayList<DetailContentProductNoticeTag> tag) {
		this.tag = tag;
	}
}
