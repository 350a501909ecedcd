package com.ixmezo.activity.order;

/**
 * 订单列表售后按钮的监听（FragmentOrderNew 持有，列表项不回调任何方法）
 */
public interface OrderSaleButtonListener {
}
