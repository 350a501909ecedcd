/*
 * Payment block of the submit-order page: a title, the last chosen PayTypeNew and the list of
 * available ones. It is Serializable, which requires PayTypeNew to be Serializable too.
 */
package com.ixmezo.bean.order._2917;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交订单页支付方式模块
 */
public class OrderPaymentBaseBean implements Serializable {
	private static final long serialVersionUID = 586068916524554553L;
	private String isLoad;
	private String title;
	private PayTypeNew lastPayment;
	private ArrayList<PayTypeNew> payments;

	public String getIsLoad() {
		return isLoad;
	}
	public String getTitle() {
		return title;
	}
	public PayTypeNew getLastPayment() {
		return lastPayment;
	}
	public ArrayList<PayTypeNew> getPayments() {
		return payments;
	}
}
