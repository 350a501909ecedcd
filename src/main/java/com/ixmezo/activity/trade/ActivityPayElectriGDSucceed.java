/*
 * Rewrites the "data" extra in place so that the parent screen gets one type from both paths: a
 * submit-order bean is converted and an order-list result is left as it is.
 */
package com.ixmezo.activity.trade;

import android.os.Bundle;

import com.ixmezo.bean.pay._2917.OrderPayResultBean;

import java.io.Serializable;

/**
 * 电子礼品卡购买成功页：提交订单带来的 OrderPayResultBean 换成 OrderPayResult（见 ActivityPaySuccess），
 * 订单列表带来的 OrderPayResult 原样；由 ActivityPayElectriGDSucceedNew 显示充值、查看密码与赠送。
 */
public class ActivityPayElectriGDSucceed extends ActivityPayElectriGDSucceedNew {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Serializable data = getIntent().getSerializableExtra("data");
		if (data instanceof OrderPayResultBean) {
			getIntent().putExtra("data", ActivityPaySuccess.toOrderPayResult((OrderPayResultBean) data));
		}
		// The swap must come first, because super.onCreate reads "data" from this same intent.
		super.onCreate(savedInstanceState);
	}
}
