/*
 * Converts a submit-order bean in "data" into an OrderPayResult before the parent screen reads it;
 * the gift-card success screen shares toOrderPayResult.
 */
package com.ixmezo.activity.trade;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixmezo.bean.order._2917.PayTypeNew;
import com.ixmezo.bean.pay.OrderPayResult;
import com.ixmezo.bean.pay.PayType;
import com.ixmezo.bean.pay._2917.OrderPayResultBean;

import java.io.Serializable;

/**
 * 提交订单（ActivitySubmitOrder）支付成功后的页面：它带来的 OrderPayResultBean 换成成功页所读的
 * OrderPayResult，其余由 ActivityPaySuccessNew 显示（订单号、时间、金额、支付方式，再向服务器取成功页内容）。
 */
public class ActivityPaySuccess extends ActivityPaySuccessNew {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Serializable data = getIntent().getSerializableExtra("data");
		if (data instanceof OrderPayResultBean) {
			getIntent().putExtra("data", toOrderPayResult((OrderPayResultBean) data));
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * 订单号、下单时间、应付金额（在线支付金额优先）、支付方式；货到付款（code 为 "1"）的支付方式 id 记为 2。
	 */
	static OrderPayResult toOrderPayResult(OrderPayResultBean bean) {
		OrderPayResult result = new OrderPayResult();
		result.setType(bean.getType());
		result.setOrderId(bean.getOrderNo());
		// The order number fills both the order id and the main order id.
		result.setMainOrderId(bean.getOrderNo());
		result.setDate(bean.getOrderDate());
		String amount = TextUtils.isEmpty(bean.getOnlineAmount()) ? bean.getPayAmount() : bean.getOnlineAmount();
		try {
			// A blank or non-numeric amount is swallowed, and the amount is left as the new
			// OrderPayResult holds it.
			result.setAmount(Float.parseFloat(amount));
		} catch (Exception e) {
		}
		PayType payment = new PayType();
		if (bean.getmPaymentBean() != null && bean.getmPaymentBean().getLastPayment() != null) {
			PayTypeNew last = bean.getmPaymentBean().getLastPayment();
			payment.setName(last.getName());
			try {
				// A non-numeric subId leaves the payment's subId unset, while the name is still
				// copied.
				payment.setSubId(Integer.parseInt(last.getSubId()));
			} catch (Exception e) {
			}
		}
		if ("1".equals(bean.getCode())) {
			// Applied whether or not a last payment was found.
			payment.setId(2);
		}
		result.setPayment(payment);
		return result;
	}
}
