/*
 * Gives the order lists a single call to refresh the order counts; AppShangpin.queryUserBuyInfo
 * does the work.
 */
package com.ixmezo.fragment;

import com.ixmezo.AppShangpin;

/**
 * 订单各状态列表（FragmentOrderNew）的父页：订单取消、确认收货、删除后刷新各状态的订单数。
 */
public class FragmentOnlineOrder extends BaseFragment {

	/** 重新取用户的订单数（待付款、待发货、待收货），存入 Dao */
	public void refreshCountForOrderStatus() {
		AppShangpin.queryUserBuyInfo();
	}
}
